/*
 * Checks the wallet screens under Robolectric against a freshly started server with a signed-in
 * seeded user. Each test first sets the user's roses or money directly in the server store. It
 * then opens the screen, idles until the adapter fills from the network, and compares what is
 * shown with the store. The bill test follows the intent the list fires into the detail screen.
 * The cash-out test fills in the whole form and then checks that the server's money went down.
 */
package com.melvoza.greasy.ui.assets

import android.content.Intent
import com.melvoza.greasy.StartSupport
import com.melvoza.greasy.http.api.model.BillBean
import com.melvoza.greasy.persistence.database.getDatabase
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.server.StandInServer

// Wallet: the balance and bills as the settings' wallet entry opens them, a bill's detail, and a cash-out.
@RunWith(RobolectricTestRunner::class)
class WalletTest {
    private lateinit var server: StandInServer
    private lateinit var seeded: StandInServer.Seeded

    @Before
    fun setUp() {
        server = StartSupport.startServer()
        getDatabase().clearAllTables()
        seeded = StartSupport.signInSeeded(server)
    }

    @After
    fun tearDown() = server.stop()

    @Test
    fun balanceAndBillsListedAndABillOpensItsDetail() {
        // Adds 30 roses under the bill name recharge, which gives one bill row and a balance of
        // 30.
        server.store().changeRoses(seeded.userId, 30, "recharge")
        val wallet = Robolectric.buildActivity(MyAssetsActivity::class.java).setup().get()
        // The adapter mixes section rows with bill rows; loading counts as done once a non-section
        // bill is present.
        StartSupport.idleUntil { wallet.mAdapter.data.any { !(it as BillBean).isSection } }
        assertEquals("30", wallet.headerBinding.balanceText.text.toString())
        val position = wallet.mAdapter.data.indexOfFirst { !(it as BillBean).isSection }
        val bill = wallet.mAdapter.data[position] as BillBean
        assertEquals("recharge", bill.billName)
        // Measuring and laying out at 1080x1920 creates view holders, so
        // findViewHolderForAdapterPosition can return one.
        wallet.binding.recyclerView.measure(0, 0)
        wallet.binding.recyclerView.layout(0, 0, 1080, 1920)
        // Data indexes exclude the adapter's header views, so headerLayoutCount is added. For
        // example, data index 1 with one header is holder position 2.
        wallet.binding.recyclerView.findViewHolderForAdapterPosition(position + wallet.mAdapter.headerLayoutCount)!!.itemView.performClick()
        val next = shadowOf(wallet).nextStartedActivity
        assertEquals(MyAssetsBillDetailActivity::class.java.name, next.component!!.className)
        // 0 is the default if the extra is missing, so that case fails the match with the bill's
        // id.
        assertEquals(bill.id, next.getLongExtra("billId", 0))

        val detail = Robolectric.buildActivity(MyAssetsBillDetailActivity::class.java, next).setup().get()
        StartSupport.idleUntil { detail.binding.firstTextView.text.isNotEmpty() }
        assertEquals("recharge", detail.binding.firstTextView.text.toString())
        // The recharge shows as the signed amount +30, and the detail lists three attribute rows.
        assertEquals("+30", detail.binding.secondTextView.text.toString())
        assertEquals(3, detail.attrAdapter.data.size)
    }

    @Test
    fun cashOutToTheBoundAlipayAccountLowersTheMoney() {
        val user = server.store().user(seeded.userId)
        // Money and the Alipay account are stored as string properties on the server's user
        // record.
        user.addProperty("_money", "50")
        user.addProperty("_alipay", "alex@pay")
        val intent = Intent(RuntimeEnvironment.getApplication(), MyAssetsCashOutActivity::class.java)
        val screen = Robolectric.buildActivity(MyAssetsCashOutActivity::class.java, intent).setup().get()
        StartSupport.idleUntil { screen.cashOutAdapter.data.isNotEmpty() }
        assertEquals("alex@pay(已绑定)", screen.cashOutAdapter.data[0].cashOutToAccount)
        screen.binding.listRecyclerView.measure(0, 0)
        screen.binding.listRecyclerView.layout(0, 0, 1080, 1920)
        // Selects the first account row, the bound one, before the amount is entered.
        screen.binding.listRecyclerView.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        screen.binding.etCashOutMoney.setText("20")
        assertTrue(screen.binding.tvBtnAssetsCashOut.isEnabled)
        screen.binding.tvBtnAssetsCashOut.performClick()
        StartSupport.idleUntil { screen.attrAdapter.data.isNotEmpty() }
        // The result shows the amount with two decimals, and the server's money falls by it: 50 -
        // 20 = 30.
        assertEquals("20.00", screen.attrAdapter.data[0].value)
        assertEquals(java.math.BigDecimal("30"), server.store().money(seeded.userId))
    }
}
