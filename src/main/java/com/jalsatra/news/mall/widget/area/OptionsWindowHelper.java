/*
 * Builds a three-level province, city and county picker window from a province list, and turns the
 * chosen indexes back into names and codes. setPickerData flattens the tree into parallel static
 * lists of names and of codes, one pair per level, indexed by province, then city, then county.
 * builder hands those same lists to the selection callback. The lists are static and built once,
 * so every window created later shows the data from the first call.
 */
package com.jalsatra.news.mall.widget.area;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.jalsatra.news.mall.vo.addr.City;
import com.jalsatra.news.mall.vo.addr.County;
import com.jalsatra.news.mall.vo.addr.Province;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class OptionsWindowHelper {

    /**
     * These static fields keep the last window and context for the life of the process, and
     * builder overwrites them on each call.
     */
    private static CharacterPickerWindow mOptions;
    private static Context context;

    private static ArrayList<String> options1Items = null;
    private static ArrayList<ArrayList<String>> options2Items = null;
    /**
     * Each name list has a code list of the same shape at the same indexes, so
     * options2ItemsID.get(p).get(c) is the code for options2Items.get(p).get(c).
     */
    protected static ArrayList<ArrayList<ArrayList<String>>> options3Items = null;

    private static ArrayList<String> options1ItemsID = null;
    private static ArrayList<ArrayList<String>> options2ItemsID = null;
    protected static ArrayList<ArrayList<ArrayList<String>>> options3ItemsID = null;
    public interface OnOptionsSelectListener {
        void onOptionsSelect(String province_name, String city_name, String area_name, String province_id, String city_id, String area_id);
    }

    private OptionsWindowHelper() {
    }

    public static CharacterPickerWindow builder(Activity context, final OnOptionsSelectListener listener, List<Province> dataProvince) {
        OptionsWindowHelper.context = context;
        mOptions = new CharacterPickerWindow(context);
        setPickerData(mOptions.getPickerView(), dataProvince);
        // The first value passed here equals the slot that setPickerData moves the matched
        // province into.
        mOptions.setDefineSelectOptions(25, 1, 9);

        mOptions.setOnoptionsSelectListener(new CharacterPickerWindow.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                // Any lookup failure, such as an index past the end of a list, is logged, and the
                // listener is then not called.
                if (listener != null) {
                    try {
                        String province_name = options1Items.get(options1);
                        String city_name = options2Items.get(options1).get(option2);
                        String area_name = options3Items.get(options1).get(option2).get(options3);

                        String province_id = options1ItemsID.get(options1);
                        String city_id = options2ItemsID.get(options1).get(option2);
                        String area_id = options3ItemsID.get(options1).get(option2).get(options3);

                        listener.onOptionsSelect(province_name, city_name, area_name, province_id, city_id, area_id);
                    } catch (Exception e) {
                        Log.e("OptionsWindowHelper", e.toString());
                    }
                }
            }
        });


        return mOptions;
    }

    public static void setPickerData(CharacterPickerView mPickerView, List<Province> dataProvinces) {
        // Only the first call builds the lists; later calls go straight to setPicker with the
        // cached data and ignore dataProvinces.
        if (options1Items == null) {
            options1Items = new ArrayList<>();
            options2Items = new ArrayList<>();
            options3Items = new ArrayList<>();

            options1ItemsID = new ArrayList<>();
            options2ItemsID = new ArrayList<>();
            options3ItemsID = new ArrayList<>();

            // move Chongqing to position 25
            int index = 0;
            // If no name matches, index stays 0, so the first province is the one moved.
            for (int i=0;i<dataProvinces.size();i++) {
                if (dataProvinces.get(i).getName().contains("重庆")) {
                    index = i;
                    break;
                }
            }
            // Needs a mutable list of at least 26 provinces, and it changes the caller's list in
            // place. The insert shifts every item at or above 25 by one, so an index above 25 is
            // bumped before the removal; one below 25 goes in at 26 and drops to 25 when removed.
            dataProvinces.add(index < 25 ? 26 : 25, dataProvinces.get(index));
            if (index > 25) index ++;
            dataProvinces.remove(index);

            for (int i = 0; i < dataProvinces.size(); i++) {
                Province province = dataProvinces.get(i);
                options1Items.add(province.getName());
                options1ItemsID.add(province.getCode());

                ArrayList<City> list;
                // A province without a city list gets one city copying its name and code. That
                // city has a null county list, so the loop below also gives it one county with the
                // same name and code.
                if (province.getRegionList() == null) {
                    list = new ArrayList<City>();
                    City provinceAsCity = new City(null);
                    provinceAsCity.setCode(province.getCode());
                    provinceAsCity.setName(province.getName());
                    list.add(provinceAsCity);
                } else {
                    list = province.getRegionList();
                }

                ArrayList<String> cityNames = new ArrayList<>();
                ArrayList<String> cityIds = new ArrayList<>();


                ArrayList<ArrayList<String>> areaNames = new ArrayList<>();
                ArrayList<ArrayList<String>> areaIds = new ArrayList<>();

                int count = list.size();
                for (int j = 0; j < count; j++) {
                    City city = list.get(j);

                    cityNames.add(city.getName());
                    cityIds.add(city.getCode());

                    ArrayList<County> counties;
                    if (city.getRegionList() == null) {
                        County cityAsCounty = new County();
                        cityAsCounty.setCode(city.getCode());
                        cityAsCounty.setName(city.getName());
                        counties = new ArrayList<>();
                        counties.add(cityAsCounty);
                    } else {
                        counties = city.getRegionList();
                    }
                    ArrayList<String> cityAreaNames = new ArrayList<>();
                    ArrayList<String> cityAreaIds = new ArrayList<>();

                    // subCount is zero only for a non-null but empty county list, since a null
                    // list was replaced above; in that case the city itself fills the county
                    // level.
                    int subCount = 0;
                    if (counties != null && counties.size() > 0) {
                        subCount = counties.size();
                    }
                    if (subCount == 0) {
                        cityAreaNames.add(city.getName());
                        cityAreaIds.add(city.getCode());
                    } else {
                        for (int k = 0; k < subCount; k++) {
                            cityAreaNames.add(counties.get(k).getName());
                            cityAreaIds.add(counties.get(k).getCode());
                        }
                    }
                    // Adding inside the city loop keeps areaNames.get(j) aligned with
                    // cityNames.get(j), which lets builder map a chosen city and county index back
                    // to the same entry.
                    areaNames.add(cityAreaNames);
                    areaIds.add(cityAreaIds);

                }

                options2Items.add(cityNames);
                options2ItemsID.add(cityIds);
                options3Items.add(areaNames);
                options3ItemsID.add(areaIds);
            }
        }

        // Only the name lists go to the view; the code lists stay here for builder's callback.
        mPickerView.setPicker(options1Items, options2Items, options3Items);
    }

    /**
     * Reads the whole stream as text in the given charset and appends LF after every line, so "a",
     * CRLF, "b" with no final newline comes back as "a", LF, "b", LF. An unknown charset name
     * raises an IOException subclass, so like any read error it is logged and the text read so
     * far, possibly empty, is returned.
     */
    public static String convertString(InputStream stream, String charset) {
        StringBuffer buf = new StringBuffer();
        try {
            BufferedReader rd = new BufferedReader(new InputStreamReader(stream, charset));
            String line;
            while ((line = rd.readLine()) != null) {
                buf.append(line).append("\n");
            }
            rd.close();
            stream.close();
        } catch (IOException e) {
            Log.e("convertString", e.toString());
        }
        return buf.toString();
    }
}
