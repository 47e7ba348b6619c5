package app.input2;

import androidx.annotation.NonNull;

import com.melvoza.greasy.persistence.entity.WLSMessage;

/**
一个接口，包含来自输入面板组件的动作统一处理。
*/
public interface InputActionListener {

    /**
     * 发送消息
     *
     * @param msg 待发送的消息
     * @return 为 true 时清空输入框
     */
    boolean sendMessage(@NonNull WLSMessage msg);

    /**
     * 输入面板展开
     */
    void onInputPanelExpand();

    /**
     * 收起输入面板
     */
    void shouldCollapseInputPanel();
}
