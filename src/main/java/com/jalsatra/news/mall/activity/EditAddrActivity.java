/*
 * Activity that lets the user add a new shipping address or edit an existing one. onCreate wires
 * the views, fills the form from an "addrInfo" extra when one is present, and fetches the
 * province/city/area tree. The region row stays disabled until that tree arrives, and picking a
 * region stores the three region ids. Submitting validates the fields, then posts them with the
 * session credentials of the stored user. On code 0 it returns RESULT_OK and finishes. The
 * inherited mParams map is rebuilt by both the region request and the submit.
 */
package com.jalsatra.news.mall.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalsatra.news.R;
import com.jalsatra.news.activity.BaseActivity;
import com.jalsatra.news.config.Configs;
import com.jalsatra.news.control.ThemeSkin;
import com.jalsatra.news.dao.UserDao;
import com.jalsatra.news.dataclass.UserClass;
import com.jalsatra.news.http.HttpCallBack;
import com.jalsatra.news.http.HttpHelper;
import com.jalsatra.news.http.RequestCallBack;
import com.jalsatra.news.mall.vo.AddrInfo;
import com.jalsatra.news.mall.vo.addr.AreaInfo;
import com.jalsatra.news.mall.vo.addr.Province;
import com.jalsatra.news.mall.widget.area.OptionsWindowHelper;
import com.jalsatra.news.net.Net;
import com.jalsatra.news.util.KeyboardUtil;
import com.jalsatra.news.view.TopBarView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class EditAddrActivity extends BaseActivity implements View.OnClickListener {
    private TopBarView topBarView;
    private LinearLayout locationLayout;
    private TextView locationContent;

    private EditText name;
    private EditText tel;
    private EditText detailAddr;
    private EditText code;
    private TextView submitAddr;
    private TextChangeWatcher changeWatcher;

    /**
     * Filled by getAreaAddr and handed to the picker; it stays empty if that request fails.
     */
    private List<Province> provinces = new ArrayList<>();

    /**
     * Empty addrId means "new address" to submitAddr, and an empty provinceId blocks saving until
     * a region is chosen.
     */
    private String addrId = "";//地址ID
    private String provinceId = "";//省级ID
    private String cityId = "";//市级ID
    private String areaId = "";//区级ID

    /**
     * Stays null when adding, or when the extra deserializes to null.
     */
    private AddrInfo addrInfo = null;//编辑地址时，传递的数据

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mall_addr_edit);
        initWidget();
        setEventListener();

        // Must run after initWidget because it writes into the views found there.
        getTransmitAddrInfo();
        getAreaAddr();
    }

    private void initWidget() {
        topBarView = findViewById(R.id.mall_addr_edit_top_bar);
        // The title depends only on whether the extra exists, not on whether it holds a usable
        // object.
        if (getIntent().hasExtra("addrInfo")) {
            topBarView.addMainTopBarView(this, ThemeSkin.mall_addr_edit_modify);
        } else {
            topBarView.addMainTopBarView(this, ThemeSkin.mall_addr_edit);
        }

        locationLayout = findViewById(R.id.mall_addr_edit_location);
        locationContent = findViewById(R.id.mall_addr_edit_location_content);

        name = findViewById(R.id.mall_addr_edit_name);
        tel = findViewById(R.id.mall_addr_edit_tel);
        detailAddr = findViewById(R.id.mall_addr_edit_detail_addr);
        code = findViewById(R.id.mall_addr_edit_code);
        submitAddr = findViewById(R.id.mall_addr_edit_submit);
    }

    private void setEventListener() {
        submitAddr.setOnClickListener(this);
        locationLayout.setOnClickListener(this);

        // Disabled until getAreaAddr succeeds, so the picker cannot open over an empty province
        // list.
        locationLayout.setEnabled(false);

        changeWatcher = new TextChangeWatcher();
        name.addTextChangedListener(changeWatcher);
        tel.addTextChangedListener(changeWatcher);
        // The postcode field is not watched: it is optional and does not affect the button style.
        detailAddr.addTextChangedListener(changeWatcher);
    }

    private void getTransmitAddrInfo() {
        if (getIntent().hasExtra("addrInfo")) {
            addrInfo = (AddrInfo) getIntent().getExtras().getSerializable("addrInfo");

            // A null object leaves every id empty, so the form saves as a new address even though
            // the title says modify.
            if (null != addrInfo) {
                addrId = addrInfo.getId();
                provinceId = addrInfo.getRegionLevelOneId();
                cityId = addrInfo.getRegionLevelTwoId();
                areaId = addrInfo.getRegionLevelThreeId();

                name.setText(addrInfo.getRecivier());
                name.setSelection(name.getText().toString().length());
                tel.setText(addrInfo.getCellphone());
                locationContent.setText(detailAddress(addrInfo));
                detailAddr.setText(addrInfo.getAddress());
                code.setText(addrInfo.getPostcode());
            }
        }
    }


    /**
     * Absent names become empty strings but their separators remain; e.g. names "A", "B", null
     * give "A B ".
     */
    private String detailAddress(AddrInfo info) {
        StringBuilder buffer = new StringBuilder();
        buffer.append(strIsEmpty(info.getRegionLevelOneName()) ? "" : info.getRegionLevelOneName()).append(" ");
        buffer.append(strIsEmpty(info.getRegionLevelTwoName()) ? "" : info.getRegionLevelTwoName()).append(" ");
        buffer.append(strIsEmpty(info.getRegionLevelThreeName()) ? "" : info.getRegionLevelThreeName());

        return buffer.toString();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mall_addr_edit_location://选择地区
                // The keyboard is hidden first so it does not cover the picker shown at the
                // bottom.
                KeyboardUtil.hideKeyboard(v, this);
                showAreaChoose(v);
                break;
            case R.id.mall_addr_edit_submit://保存地址
                submitAddr(addrId);
                break;
        }
    }

    private class TextChangeWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Only restyles the button, which stays clickable either way; real validation is in
            // submitAddr. Lengths here count untrimmed text, so a name of only spaces turns the
            // button red yet still fails on submit.
            if (name.length() > 0 && tel.length() > 0 && detailAddr.length() > 0) {
                submitAddr.setBackgroundResource(R.drawable.shape_mall_addr_edit_red);
            } else {
                submitAddr.setBackgroundResource(R.drawable.shape_mall_addr_edit);
                // The text colour is reset only in this branch.
                submitAddr.setTextColor(getResources().getColor(R.color.white));
            }
        }
    }

    /**
     * 保存该条地址，提交服务器
     */
    private void submitAddr(final String addressId) {
        String nameStr = name.getText().toString().trim();
        String telStr = tel.getText().toString().trim();
        String detailAddrStr = detailAddr.getText().toString().trim();
        String codeStr = code.getText().toString().trim();

        // The first failing check shows its toast and nothing is sent. The phone check is length
        // 11 after trimming, with no digit test.
        if (strIsEmpty(nameStr)) {
            showToast("请输入收货人姓名");
        } else if (strIsEmpty(telStr)) {
            showToast("请输入收货人手机号码");
        } else if (telStr.length() != 11) {
            showToast("请输入正确手机号码");
        } else if (strIsEmpty(detailAddrStr)) {
            showToast("请输入详细地址");
        } else if (strIsEmpty(provinceId)) {
            showToast("请选择省市区");
        } else {
            UserDao dao = new UserDao(this);
            // Reads the locally stored user row with id 1; its session id and token authenticate
            // the save request.
            UserClass userInfo = dao.queryForId(1);
            //请求参数
            mParams = new HashMap<>();
            mParams.put("v", "1");
            mParams.put("appId", Configs.appId);
            mParams.put("sessionId", userInfo.getSessionId());
            mParams.put("token", userInfo.getToken());

            mParams.put("cellphone", telStr);//收货人手机号
            mParams.put("recivier", nameStr);//收货人姓名
            mParams.put("regionLevelOneId", provinceId);//省份ID
            // Missing lower levels fall back to the nearest chosen level. E.g. provinceId "10"
            // with cityId and areaId empty sends "10" for all three levels.
            mParams.put("regionLevelTwoId", strIsEmpty(cityId) ? provinceId : cityId);//市ID
            mParams.put("regionLevelThreeId", strIsEmpty(areaId) ? strIsEmpty(cityId) ? provinceId : cityId : areaId);//区ID
            mParams.put("address", detailAddrStr);//详细地址信息
            mParams.put("postcode", codeStr);//邮政编码
            // Empty on first add, so the server creates a record; otherwise it updates the one
            // with this id.
            mParams.put("addressId", addressId);//地址ID(第一次添加时，为空)

            HttpHelper.getInstance().post(this, Net.MALL_SAVE_ADDR, mParams, new RequestCallBack() {
                @Override
                public void onSuccess(String result) {
                    try {
                        JSONObject object = new JSONObject(result);
                        // Success requires an explicit "code" key equal to 0.
                        if (object.has("code") && object.optInt("code") == 0) {
                            if (strIsEmpty(addressId)) {
                                showToast("新增地址成功");
                            } else {
                                showToast("修改地址成功");
                            }
                            // RESULT_OK tells the calling screen the save went through before this
                            // screen closes.
                            setResult(Activity.RESULT_OK);
                            finish();
                        } else {
                            // The server's message is preferred; when it is empty, a generic
                            // add-failed or edit-failed toast is chosen from addressId.
                            showToast(strIsEmpty(object.optString("message")) ? (strIsEmpty(addressId) ? "新增地址失败." : "修改地址失败.") : object.optString("message"));
                        }
                    } catch (JSONException e) {
                        // A response that is not valid JSON is only logged, and the user sees no
                        // toast.
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(String result) {

                }
            });

        }
    }


    /**
     * 获取省市区联动数据
     */
    private void getAreaAddr() {
        mParams = new HashMap<>();
        mParams.put("v", "1");
        mParams.put("appId", Configs.appId);

        // Only version and appId are sent; the region tree needs no session.
        HttpHelper.getInstance().post(null, Net.MALL_GET_ADDR_REGID, mParams, new HttpCallBack<AreaInfo>() {
            @Override
            public void onSuccess(AreaInfo result) {
                // Appends to the list; this runs once per onCreate, so entries are not duplicated.
                provinces.addAll(result.getData().getDataList());

                locationLayout.setEnabled(true);
            }

            @Override
            public void onFailure(String result) {
                // No retry is made, so the region row stays disabled and the address cannot be
                // saved on this screen.
                locationLayout.setEnabled(false);
            }
        });
    }

    /**
     * 选择地区
     */
    private void showAreaChoose(View v) {
        // A new picker is built on each tap from the current provinces list.
        OptionsWindowHelper.builder(mContext, new OptionsWindowHelper.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(String provinceName, String cityName, String areaName, String pId, String cId, String aId) {
                // The label joins the three names with spaces, and the chosen ids replace the
                // stored ones.
                locationContent.setText(provinceName + " " + cityName + " " + areaName);
                provinceId = pId;
                cityId = cId;
                areaId = aId;
            }
        }, provinces).showAtLocation(v, Gravity.BOTTOM, 0, 0);
    }
}
