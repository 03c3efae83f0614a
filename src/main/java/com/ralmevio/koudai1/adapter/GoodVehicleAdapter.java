/*
 * Binds each quotation group to a fixed-width card. It sets the card's width and padding, loads
 * the seller avatar and date, and writes the series, seller name and store text, highlighting
 * search tokens when some are set. It then fills a nested list with at most four vehicle price
 * rows. The width and tokens are read on every bind, so changing them only affects rows bound
 * afterwards. Taps on the card or user block go to the owner's child-click handler; a tap on any
 * price row opens the group's detail screen.
 */
package com.ralmevio.koudai1.adapter;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralmevio.koudai1.R;
import com.ralmevio.koudai1.activity.PreferredCarDetailActivity;
import com.ralmevio.koudai1.model.QuotationGroupsItem;
import com.ralmevio.koudai1.model.VehiclesBean;
import com.ralmevio.koudai1.ui.glide.GlideUtil;
import com.ralmevio.koudai1.utils.HighLightKeyWordUtil;
import com.ralmevio.koudai1.utils.TimeUtils;

import java.util.ArrayList;
import java.util.List;

public class GoodVehicleAdapter extends BaseQuickAdapter<QuotationGroupsItem, BaseViewHolder> {

    /**
     * Search tokens to highlight; while null, every text is set plain with no highlighting
     * attempt.
     */
    private String[] tokensArray;

    /**
     * Unit width supplied by the owner; each card is nine of these units wide.
     */
    private int width;

    /**
     * Holds the trimmed four-vehicle list built on the latest bind that had four or more vehicles;
     * it is replaced on each such bind.
     */
    private List<VehiclesBean> priceData;

    public GoodVehicleAdapter() {
        super(R.layout.layout_goodvehicle_item);
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setTokensArray(String[] tokensArray) {
        this.tokensArray = tokensArray;
    }

    @Override
    protected void convert(BaseViewHolder holder, final QuotationGroupsItem item) {
        View convertView = holder.getConvertView();
        int position = holder.getPosition();
        ViewGroup.LayoutParams params = convertView.getLayoutParams();
        // Card width is nine units, e.g. a unit of 40 px gives a 360 px wide card.
        params.width = width * 9;
        // Only the first card gets left padding, so the row starts with a 25 px inset while later
        // cards are spaced by their right padding alone.
        if(position == 0) convertView.setPadding(25, 0, 25, 0);
        else convertView.setPadding(0, 0, 25, 0);
        convertView.setLayoutParams(params);

        GlideUtil.setImg_Header(mContext, item.getUser().getAvatar_path(), (ImageView) holder.getView(R.id.img_header));
        holder.setText(R.id.tv_date, TimeUtils.formartTime(item.getLast_modified_date()));

        TextView tv_title = (TextView) convertView.findViewById(R.id.tv_title);
        String seriesName = item.getSeries().getName();
        TextView tv_username = (TextView) convertView.findViewById(R.id.tv_username);
        String realName = item.getUser().getRealname();
        TextView tv_storeinfo = (TextView) convertView.findViewById(R.id.tv_storeinfo);
        // Store text is the company name and the city name joined by a hyphen; both the company
        // and the city of the user must be present.
        String storeInfo = item.getUser().getCompany().getName() + "-" + item.getUser().getCity().getName();

        // For each text the highlighted version is used when the helper returns one; a null result
        // falls back to the unstyled string.
        if (tokensArray != null) {
            SpannableString ss;

            //CarSeries名称
            ss = HighLightKeyWordUtil.getHighLightKeyWord(seriesName, tokensArray);
            if (ss != null) tv_title.setText(ss);
            else tv_title.setText(seriesName);

            //姓名
            ss = HighLightKeyWordUtil.getHighLightKeyWord(realName, tokensArray);
            if (ss != null) tv_username.setText(ss);
            else tv_username.setText(realName);

            //门店信息
            ss = HighLightKeyWordUtil.getHighLightKeyWord(storeInfo, tokensArray);
            if (ss != null) tv_storeinfo.setText(ss);
            else tv_storeinfo.setText(storeInfo);
        } else {
            tv_title.setText(seriesName);
            tv_username.setText(realName);
            tv_storeinfo.setText(storeInfo);
        }
        initPriceInfo(holder, item);

        // Registers the user-info block and the card as child views whose taps are dispatched to
        // the owner's child-click listener on this adapter.
        holder.addOnClickListener(R.id.layout_userinfo)
                .addOnClickListener(R.id.cardview);  //Cardview点击
    }

    /**
     * Builds a fresh layout manager and price adapter on every bind. Fewer than four vehicles are
     * shown as is; four or more are cut to indices 0–3, so six vehicles show the first four. The
     * vehicle list must not be null.
     */
    private void initPriceInfo(BaseViewHolder holder, final QuotationGroupsItem item) {
        RecyclerView recyclerView = holder.getView(R.id.rv_vehicles);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        SearchGoodVehiclesAdapter priceInfoApdater = new SearchGoodVehiclesAdapter();
        recyclerView.setAdapter(priceInfoApdater);
        List<VehiclesBean> vehicles = item.getVehicles();
        if (vehicles.size() < 4) {
            priceInfoApdater.setNewData(vehicles);
        } else {
            priceData = new ArrayList<>();
            priceData.add(vehicles.get(0));
            priceData.add(vehicles.get(1));
            priceData.add(vehicles.get(2));
            priceData.add(vehicles.get(3));
            priceInfoApdater.setNewData(priceData);
        }

        // Inside this subclass the simple name resolves to the library's inherited nested
        // listener, not the package's interface of the same name. Whichever row is tapped, the
        // same group id is sent.
        priceInfoApdater.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(mContext, PreferredCarDetailActivity.class);
                intent.putExtra("quotation_group_id", item.getId());
                mContext.startActivity(intent);
            }
        });
    }

}
