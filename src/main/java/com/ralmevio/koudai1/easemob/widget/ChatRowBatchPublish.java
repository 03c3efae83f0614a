/*
 * Shows a chat message whose "cardType" attribute is "excellentCarResource" as a card. The card
 * holds a series name, a sale-area line, a remark and a non-scrolling list of vehicles with their
 * prices. The view is inflated only for that card type. onFindViewById then binds the views that
 * onSetUpView fills from the message's attributes. Each vehicle row has a reply control that
 * broadcasts an "updateInputText" intent carrying prefilled feedback text built from what the card
 * displays.
 */
package com.ralmevio.koudai1.easemob.widget;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.easeui.widget.chatrow.EaseChatRow;
import com.hyphenate.exceptions.HyphenateException;
import com.ralmevio.koudai1.R;
import com.ralmevio.koudai1.model.VehicleItem;
import com.ralmevio.koudai1.ui.NoScrollListView;
import com.ralmevio.koudai1.ui.quickadapter.BaseAdapterHelper;
import com.ralmevio.koudai1.ui.quickadapter.QuickAdapter;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChatRowBatchPublish extends EaseChatRow {
    /**
     * Gets a fresh adapter every time onSetUpView runs, so rows never carry over from an earlier
     * setup.
     */
    private NoScrollListView lv_batchvehicles;

    /**
     * Always shows two decimals: 156800 / 10000 gives "15.68" and 150000 / 10000 gives "15.00".
     */
    private DecimalFormat mFormater = new DecimalFormat("#0.00");
    /**
     * Shows up to four decimals and drops trailing zeros: 1.5 gives "1.5" and 15.0 gives "15".
     */
    private DecimalFormat mFormater2 = new DecimalFormat("#0.####");

    private TextView tv_seriesname;
    private TextView tv_salearea;
    private TextView tv_remark;

    public ChatRowBatchPublish(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context, message, position, adapter);
    }

    @Override
    protected void onInflateView() {
        // Messages of any other card type inflate nothing here. Received and sent messages use the
        // same layout.
        String cardType = message.getStringAttribute("cardType", "");
        boolean isBatchPublish = "excellentCarResource".equals(cardType);
        if(isBatchPublish){
            inflater.inflate(message.direct() == EMMessage.Direct.RECEIVE ?
                    R.layout.em_row_batchpublish : R.layout.em_row_batchpublish, this);
        }
    }

    @Override
    protected void onFindViewById() {
        tv_seriesname = (TextView) findViewById(R.id.tv_seriesname);
        lv_batchvehicles = (NoScrollListView) findViewById(R.id.lv_batchvehicles);
        tv_salearea = (TextView) findViewById(R.id.tv_salearea);
        tv_remark = (TextView) findViewById(R.id.tv_remark);
    }

    @SuppressWarnings("unused")
    @Override
    protected void onSetUpView() {
        EMTextMessageBody txtBody = (EMTextMessageBody) message.getBody();

        String cardType = message.getStringAttribute("cardType", "");
        // The check is repeated so that rows of other card types are left untouched by setup.
        boolean isBatchPublish = "excellentCarResource".equals(cardType);

        try {
            if (isBatchPublish) {
                // Any HyphenateException or JSONException thrown while reading attributes jumps to
                // the catch at the end. Views filled before the failure keep their new text, and
                // the ones after it are left as they were.
                JSONObject series = message.getJSONObjectAttribute("series");
                if (series != null) {
                    String name = series.getString("name");
                    tv_seriesname.setText(name);
                }

                JSONArray sale_area_codes = message.getJSONArrayAttribute("sale_area_codes");
                if (sale_area_codes != null && sale_area_codes.length() > 0) {
                    List<String> areaList = new ArrayList<>();
                    for (int i = 0; i < sale_area_codes.length(); i++) {
                        areaList.add((String) sale_area_codes.get(i));
                    }

                    // Exactly five codes count as nationwide without checking which five they are.
                    // Any other count lists only the recognised codes.
                    if(areaList.size() == 5){ // 全国
                        tv_salearea.setText("销售区域：全国");
                    }else {
                        // Labels are added in a fixed order (east, south, west, big north, small
                        // north), whatever order the codes came in. Unknown codes are dropped, so
                        // if none is recognised the line shows only the label prefix.
                        List<String> showArea = new ArrayList<>();
                        if(areaList.contains("dongqu")){
                            showArea.add("东区");
                        }
                        if(areaList.contains("nanqu")){
                            showArea.add("南区");
                        }
                        if(areaList.contains("xiqu")){
                            showArea.add("西区");
                        }
                        if(areaList.contains("dabei")){
                            showArea.add("大北");
                        }
                        if(areaList.contains("xiaobei")){
                            showArea.add("小北");
                        }

                        StringBuffer sb = new StringBuffer();
                        int size = showArea.size();
                        // Puts "、" between items but not after the last one: ["东区","西区"] gives
                        // "东区、西区".
                        for(int i=0; i<size; i++){
                            if(i != size - 1){ // 非最后一项
                                sb.append(showArea.get(i));
                                sb.append("、");
                            }else {
                                sb.append(showArea.get(i));
                            }
                        }

                        tv_salearea.setText("销售区域："+sb.toString());
                    }
                }else {
                    // A missing or empty code array is also shown as nationwide.
                    tv_salearea.setText("销售区域：全国");
                }

                String remark = message.getStringAttribute("remark", "");
                // An empty or absent remark is shown as "--".
                if(!TextUtils.isEmpty(remark)){
                    tv_remark.setText("备注："+remark);
                }else {
                    tv_remark.setText("备注：--");
                }

                JSONArray vehicles = message.getJSONArrayAttribute("vehicles");
                if (vehicles != null) {
                    // The org.json array is serialised and parsed again with fastjson so it can be
                    // bound to VehicleItem objects.
                    com.alibaba.fastjson.JSONArray array = com.alibaba.fastjson.JSONArray.parseArray(vehicles.toString());
                    List<VehicleItem> vehiclesList = com.alibaba.fastjson.JSONArray.parseArray(array.toJSONString(), VehicleItem.class);
                    if (vehiclesList != null) {
                        QuickAdapter<VehicleItem> vehiclesAdapter = new QuickAdapter<VehicleItem>(context, R.layout.em_batchpublish_card_lvitem) {
                            @Override
                            protected void convert(BaseAdapterHelper helper, final VehicleItem item) {

                                View contentView = helper.getView();
                                TextView tv_vehicletitle = (TextView) contentView.findViewById(R.id.tv_vehicletitle);

                                String vehicleTitle = item.getTitle();
                                vehicleTitle = vehicleTitle.replace("\n", "");
                                vehicleTitle = vehicleTitle.replace("\u00a0", " ");
                                // A single replace pass over three spaces still leaves two, so the
                                // loop repeats until no double space remains.
                                while (vehicleTitle.indexOf("  ") >= 0) {
                                    vehicleTitle = vehicleTitle.replace("  ", " ");
                                }
                                vehicleTitle = vehicleTitle.substring(vehicleTitle.indexOf(" ") + 1, vehicleTitle.length()); // 去掉前面code
                                tv_vehicletitle.setText(vehicleTitle);

                                // The price is divided by 10,000 to show it in units of 万, so
                                // 156800 gives "指导价：15.68万".
                                helper.setText(R.id.tv_guideprice, "指导价：" + mFormater.format(item.getPrice() / 10000.00) + "万");

                                TextView tv_discount = (TextView) contentView.findViewById(R.id.tv_discount);
                                String discountStr = "";
                                // The discount point is a fraction scaled by 100. A positive value
                                // reads "下" and a negative one "上" with the minus sign stripped,
                                // so 0.02 gives "下2点" and -0.015 gives "上1.5点". A non-zero amount
                                // is then appended after a space, as "优惠" if positive or "加价" if
                                // negative.
                                if (0.00f != item.getDiscount_point()) {
                                    String str_point = mFormater2.format(item.getDiscount_point()*100.0f);
                                    if (item.getDiscount_point() > 0.00f)
                                        discountStr += "下" + str_point + "点";
                                    else
                                        discountStr += "上" + str_point.replace("-", "") + "点";

                                    if (item.getDiscount_amount() != 0)
                                        if (item.getDiscount_amount() > 0)
                                            discountStr += " 优惠" + item.getDiscount_amount() + "元";
                                        else
                                            discountStr += " 加价" + String.valueOf(item.getDiscount_amount()).replace("-", "") + "元";
                                } else {
                                    // With no point discount, only the amount text is shown, with
                                    // no leading space. When the amount is also zero the text is
                                    // "平价". For example, amount -300 gives "加价300元".
                                    if (item.getDiscount_amount() != 0)
                                        if (item.getDiscount_amount() > 0)
                                            discountStr += "优惠" + item.getDiscount_amount() + "元";
                                        else
                                            discountStr += "加价" + String.valueOf(item.getDiscount_amount()).replace("-", "") + "元";
                                    else
                                        discountStr += "平价";
                                }
                                tv_discount.setText(discountStr);

                                TextView tv_price = (TextView) contentView.findViewById(R.id.tv_price);
                                // The quoted amount uses up to four decimals in 万, so 156800 gives
                                // "15.68万".
                                tv_price.setText(mFormater2.format(item.getAmount() / 10000.00) + "万");

                                TextView tv_reply = (TextView) contentView.findViewById(R.id.tv_reply);
                                tv_reply.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Reads the series name and cleaned title back from the
                                        // TextViews on screen, giving for example
                                        // "[优选车源反馈]<series> <title> 报价15.68万".
                                        String content = "[优选车源反馈]"+tv_seriesname.getText()+" "+tv_vehicletitle.getText()+" 报价"+mFormater2.format(item.getAmount() / 10000.00) + "万";
                                        Intent updateIntent = new Intent();
                                        updateIntent.setAction("updateInputText");
                                        updateIntent.putExtra("inputText", content);
                                        // Delivered as an app-wide broadcast to any receiver
                                        // registered for the "updateInputText" action. The text
                                        // travels in the "inputText" extra.
                                        context.sendBroadcast(updateIntent);
                                    }
                                });
                            }
                        };
                        vehiclesAdapter.addAll(vehiclesList);
                        lv_batchvehicles.setAdapter(vehiclesAdapter);
                    }
                }
            }
        } catch (HyphenateException | JSONException e) {
            Log.e("ChatRowBatchPublish", "failed to set up batch publish row", e);
        }
    }

    @Override
    protected void onViewUpdate(EMMessage msg) {

    }
}
