/*
 * Binds resource search results, highlighting the keywords in the content, the user name and the
 * company-city line. The caller chooses the layout, and the avatar is loaded only when the tag is
 * "SearchEngineActivity".
 */
package com.ralmevio.koudai1.adapter;

import android.text.SpannableString;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ralmevio.koudai1.R;
import com.ralmevio.koudai1.common.base.RalmeVioBaseQucikAdapter;
import com.ralmevio.koudai1.model.SearchResourceItem;
import com.ralmevio.koudai1.ui.glide.GlideUtil;
import com.ralmevio.koudai1.utils.HighLightKeyWordUtil;
import com.ralmevio.koudai1.utils.TimeUtils;

public class SearchResourceAdapter extends RalmeVioBaseQucikAdapter<SearchResourceItem> {
    /**
     * Compared with equals in convert, so it must not be null.
     */
    private String clazzTAG;

    public SearchResourceAdapter(String clazzTAG, int layoutResId) {
        super(layoutResId);
        this.clazzTAG = clazzTAG;
    }

    /**
     * Set through setKeywordArray and passed unchanged to the highlighter on every bind.
     */
    private String[] keywords;

    public void setKeywordArray(String[] array) {
        this.keywords = array;
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchResourceItem item) {
        if (clazzTAG.equals("SearchEngineActivity")) {
            GlideUtil.setImg_Header(mContext, item.getUser().getAvatar_path(), (ImageView) helper.getView(R.id.img_header));
        }
        // The address joins company name, "-" and city name and is highlighted as one string.
        helper.setText(R.id.tv_title, getHighLightText(item.getContent()))
                .setText(R.id.tv_name, getHighLightText(item.getUser().getRealname()))
                .setText(R.id.tv_date, TimeUtils.formartTime(item.getLast_modified_date()))
                .setText(R.id.tv_address, getHighLightText(item.getUser().getCompany().getName() + "-" + item.getUser().getCity().getName()));
    }

    /**
     * 获取高亮
     */
    private SpannableString getHighLightText(String content) {
        return HighLightKeyWordUtil.getHighLightKeyWord(content, keywords);
    }

}
