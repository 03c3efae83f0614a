/*
 * Shows a comment count and a like count for each resource notice, with a divider between them,
 * hiding the counts that are zero.
 */
package com.ralmevio.koudai1.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ralmevio.koudai1.R;
import com.ralmevio.koudai1.common.base.RalmeVioBaseQucikAdapter;
import com.ralmevio.koudai1.model.UserResourcesNoticeBean;

public class ResourceMessageAdapter extends RalmeVioBaseQucikAdapter<UserResourcesNoticeBean.DataBean.NotifiesBean> {
    public ResourceMessageAdapter() {
        super(R.layout.item_resource_message);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserResourcesNoticeBean.DataBean.NotifiesBean item) {

        TextView tv_comment_num = (TextView) helper.getView(R.id.tv_comment_num);
        TextView tv_like_num = (TextView) helper.getView(R.id.tv_like_num);
        View divide_line = helper.getView(R.id.divide_line);

        // The four cases cover every combination of zero and nonzero counts. Each sets all three
        // views, so a recycled row never shows the previous notice's counts. For example, 3
        // comments and 0 likes shows "3条评论" and hides the like count.
        if (item.getComment_count() != 0 && item.getLike_comment() != 0) {
            tv_comment_num.setVisibility(View.VISIBLE);
            tv_like_num.setVisibility(View.VISIBLE);
            divide_line.setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_comment_num, item.getComment_count() + "条评论").setText(R.id.tv_like_num, item.getLike_comment() + "条赞");
        } else if (item.getComment_count() != 0 && item.getLike_comment() == 0) {
            tv_comment_num.setVisibility(View.VISIBLE);
            tv_like_num.setVisibility(View.GONE);
            divide_line.setVisibility(View.GONE);
            helper.setGone(R.id.divide_line, true).setText(R.id.tv_comment_num, item.getComment_count() + "条评论");
        } else if (item.getComment_count() == 0 && item.getLike_comment() != 0) {
            tv_comment_num.setVisibility(View.GONE);
            tv_like_num.setVisibility(View.VISIBLE);
            divide_line.setVisibility(View.GONE);
            helper.setText(R.id.tv_like_num, item.getLike_comment() + "条赞");
        } else {
            // With both counts at zero, nothing is shown and no text is set.
            tv_comment_num.setVisibility(View.GONE);
            tv_like_num.setVisibility(View.GONE);
            divide_line.setVisibility(View.GONE);
        }

    }
}
