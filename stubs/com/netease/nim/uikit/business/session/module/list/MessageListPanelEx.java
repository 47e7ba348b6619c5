// Stand-in for the NetEase IM UI kit's MessageListPanelEx: the chat's message list (kept messages of one session), rows from the registered view holders.
package com.netease.nim.uikit.business.session.module.list;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderText;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.impl.NimUIKitImpl;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;
import java.util.List;

public class MessageListPanelEx {
    private final String sessionId;
    private final RecyclerView recyclerView;
    private final Adapter adapter = new Adapter();

    public MessageListPanelEx(Context context, String sessionId) {
        this.sessionId = sessionId;
        recyclerView = new RecyclerView(context);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setStackFromEnd(true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        reload();
    }

    public View getView() {
        return recyclerView;
    }

    /** Reads the session's kept messages again and scrolls to the last one. */
    public void reload() {
        List<IMMessage> messages = NIMClient.getService(MsgService.class).queryMessageList(sessionId);
        adapter.getData().clear();
        adapter.getData().addAll(messages);
        adapter.notifyDataSetChanged();
        if (!messages.isEmpty()) {
            recyclerView.scrollToPosition(messages.size() - 1);
        }
    }

    private static final class Holder extends RecyclerView.ViewHolder {
        final MsgViewHolderBase base;

        Holder(View view, MsgViewHolderBase base) {
            super(view);
            this.base = base;
        }
    }

    private static final class Adapter extends BaseMultiItemFetchLoadAdapter<IMMessage> {
        private final List<Class<?>> holderTypes = new ArrayList<>();

        @Override
        public int getItemViewType(int position) {
            IMMessage message = getItem(position);
            Class<?> type = message.getAttachment() == null ? null
                    : NimUIKitImpl.getMsgViewHolder(message.getAttachment().getClass());
            if (type == null) {
                type = MsgViewHolderText.class;
            }
            int index = holderTypes.indexOf(type);
            if (index < 0) {
                holderTypes.add(type);
                index = holderTypes.size() - 1;
            }
            return index;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            MsgViewHolderBase base;
            try {
                base = (MsgViewHolderBase) holderTypes.get(viewType)
                        .getConstructor(BaseMultiItemFetchLoadAdapter.class).newInstance(this);
            } catch (ReflectiveOperationException e) {
                base = new MsgViewHolderText(this);
            }
            return new Holder(base.getView(parent), base);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((Holder) holder).base.bind(getItem(position));
        }
    }
}
