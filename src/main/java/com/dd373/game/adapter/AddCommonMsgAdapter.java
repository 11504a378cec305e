/*
 * Supplies views of common message words to a flow-layout tag list. A delete icon is active only
 * in edit mode. Toggling the mode through setIsEdit asks the layout to rebuild its tags. A delete
 * tap reports the tag's position and bean to the registered IDeleteCommonMsg. The adapter itself
 * never removes the item from its data.
 */
package com.dd373.game.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dd373.game.R;
import com.dd373.game.base.CommonMessageBean;
import com.dd373.game.click.NoDoubleClickListener;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;

import java.util.List;

public class AddCommonMsgAdapter extends TagAdapter<CommonMessageBean> {

    private Context mContext;

    private boolean mIsEdit = false;

    private IDeleteCommonMsg iDeleteCommonMsg;

    public AddCommonMsgAdapter(Context context, List<CommonMessageBean> datas, boolean isEdit) {
        super(datas);
        this.mContext = context;
        this.mIsEdit = isEdit;
    }

    public boolean isIsEdit() {
        return mIsEdit;
    }

    public void setIsEdit(boolean isEdit) {
        this.mIsEdit = isEdit;
        notifyDataChanged();
    }

    @Override
    public View getView(FlowLayout parent, int position, CommonMessageBean s) {
        // A new view is inflated for every tag, with no reuse.
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.common_edit_mflowlayout, parent, false);
        TextView tv_word = inflate.findViewById(R.id.tv_word);
        ImageView iv_delete = inflate.findViewById(R.id.iv_delete);

        tv_word.setText(s.getWord());

        if (mIsEdit){
            iv_delete.setVisibility(View.VISIBLE);
            iv_delete.setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    if (iDeleteCommonMsg != null){
                        // The position is captured when the view is built, so it stays correct
                        // only until the data changes and the tags are rebuilt.
                        iDeleteCommonMsg.deleteCommonMsg(position,s);
                    }
                }
            });
        }else {
            // INVISIBLE rather than GONE keeps each tag the same width in both modes.
            iv_delete.setVisibility(View.INVISIBLE);
        }

        return inflate;
    }

    public IDeleteCommonMsg getDeleteCommonMsg() {
        return iDeleteCommonMsg;
    }

    public void setDeleteCommonMsg(IDeleteCommonMsg deleteCommonMsg) {
        this.iDeleteCommonMsg = deleteCommonMsg;
    }

    /**
     * Receives delete requests; removing the item from the data and refreshing are left to the
     * implementer.
     */
    public interface IDeleteCommonMsg{
        void deleteCommonMsg(int position,CommonMessageBean commonMessageBean);
    }

}
