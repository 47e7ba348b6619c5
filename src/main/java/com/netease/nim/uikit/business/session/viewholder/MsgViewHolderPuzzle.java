/*
 * Shows a chat message whose attachment is a PuzzleAttachment as a grid of images.
 * inflateContentView looks up the grid and card views from the layout. Each bindContentView then
 * sizes the grid to the body container, pins it to the start or end edge by message direction,
 * shows the alert button on failure, and hands the attachment's puzzle beans to the grid.
 */
package com.netease.nim.uikit.business.session.viewholder;

import android.view.View;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.business.session.extension.PuzzleAttachment;
import com.netease.nim.uikit.common.ui.imageview.GridImageViewLayout;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.netease.nimlib.sdk.msg.constant.AttachStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;

public class MsgViewHolderPuzzle extends MsgViewHolderBase {

    private GridImageViewLayout mPuzzleView;
    private CardView mAddToView;

    public MsgViewHolderPuzzle(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    public int getContentResId() {
        return R.layout.nim_message_item_puzzle;
    }

    /**
     * Takes the body container's width at bind time as the grid's total width and sets a fixed 2dp
     * gap between cells.
     */
    private void calculatePuzzleSize() {
        mPuzzleView.setTotalWidth(bodyLayoutContainer.getWidth());
        mPuzzleView.setGridSpacing(ScreenUtil.dip2px(2));
    }

    @Override
    public void bindContentView() {
        calculatePuzzleSize();
        layoutByDirection();

        refreshStatus();

        // The cast needs the message's attachment to be a PuzzleAttachment; any other attachment
        // type throws ClassCastException.
        PuzzleAttachment attachment = (PuzzleAttachment) message.getAttachment();
        mPuzzleView.setPuzzleBeans(attachment.getPuzzleBeans());
    }

    private void layoutByDirection() {
        int addToViewEndMargin = ScreenUtil.dip2px(11);
        // Changes the existing layout params in place. Received messages anchor the grid to the
        // parent's start and sent ones to its end. Each branch clears the opposite constraint, so
        // a recycled holder never keeps both.
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) mPuzzleView.getLayoutParams();
        if (isReceivedMessage()) {
            params.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;

            params.endToEnd = ConstraintLayout.LayoutParams.UNSET;
        } else {
            params.startToStart = ConstraintLayout.LayoutParams.UNSET;

            params.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
        }
    }

    private void refreshStatus() {
        MsgStatusEnum status = message.getStatus();
        // A failed attachment transfer or a failed message shows the alert button. Any other state
        // hides it, which also resets a holder that earlier showed a failed message.
        if (message.getAttachStatus() == AttachStatusEnum.fail || status == MsgStatusEnum.fail) {
            alertButton.setVisibility(View.VISIBLE);
        } else {
            alertButton.setVisibility(View.GONE);
        }

        boolean isDraftMsg = status == MsgStatusEnum.draft;

    }

    @Override
    public void inflateContentView() {
        mPuzzleView = (GridImageViewLayout) findViewById(R.id.puzzle_view);
        mAddToView = (CardView) findViewById(R.id.cv_puzzle_add_to);
    }

    /**
     * Both directions return 0 here instead of a background resource id.
     */
    @Override
    public int leftBackground() {
        return 0;
    }

    @Override
    public int rightBackground() {
        return 0;
    }

}
