package com.melvoza.greasy.ui.dynamic.activity

object DynamicMessageAdapterFactory: () -> DynamicDetailActivity.DynamicMessageAdapter {

    /**
     * Each call returns a new adapter with m().g and m().h set to false.
     */
    override fun invoke(): DynamicDetailActivity.DynamicMessageAdapter =
        DynamicDetailActivity.DynamicMessageAdapter().apply {
            m().g = false
            m().h = false
        }

}
