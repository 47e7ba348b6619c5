/*
 * InputPanel calls these to send a message (true clears the input box) and to report expand or
 * collapse.
 */
package app.input;

import androidx.annotation.NonNull;

import com.melvoza.greasy.persistence.entity.WLSMessage;

public interface InputPanelCallback {

    boolean sendMessage(@NonNull WLSMessage message);

    void onInputPanelExpand();

    void shouldCollapseInputPanel();
}
