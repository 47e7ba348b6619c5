package inputbar;

import androidx.annotation.NonNull;

import com.melvoza.greasy.persistence.entity.WLSMessage;

/**
 * The text path clears the input only when sendMessage returns true.
 */
public interface MessageSendListener {

    /**
     * 发送消息
     *
     * @return 是否成功
     */
    boolean sendMessage(@NonNull WLSMessage message);

    /**
     * 输入消息区域展开表情/更多面板
     */
    void onInputPanelExpand();

}
