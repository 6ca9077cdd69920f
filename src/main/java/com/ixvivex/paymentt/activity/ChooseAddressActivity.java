/*
 * Lets the user pick a province, then a city, then a district from the bundled "area.json" asset,
 * and returns the chosen names and ids to the caller. initData parses the whole tree into
 * Province, City and District objects. The single ListView then gets a new ChooseAddressAdapter
 * and a different click listener at each level. The chosen ids and names build up in fields as the
 * user drills down, and depth plus pos let the back key rebuild the previous level.
 */
package com.ixvivex.paymentt.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.ixvivex.paymentt.BaseActivity;
import com.ixvivex.paymentt.R;
import com.ixvivex.paymentt.Utils.JsonTools;
import com.ixvivex.paymentt.adapter.ChooseAddressAdapter;
import com.ixvivex.paymentt.data.City;
import com.ixvivex.paymentt.data.District;
import com.ixvivex.paymentt.data.Province;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChooseAddressActivity extends BaseActivity implements View.OnClickListener {

    RelativeLayout backRl;
    ListView listView;
    String message;
    ChooseAddressAdapter adapter;


    /**
     * These are rebuilt on each initData call. citylist and districtlist end up as the child lists
     * of the last province or city clicked, so a click position indexes the level currently on
     * screen.
     */
    ArrayList<Province> provincelist; //所有的省列表
    ArrayList<City> citylist; //所有的市列表
    ArrayList<District> districtlist; //所有的区域列表


    ArrayList<String> provincenamelist; //所有的省名称列表
    ArrayList<String> citynamelist; //所有的市名称列表
    ArrayList<String> districtnamelist; //所有的区域名称列表


    @Override
    protected int initLayoutId() {
        return R.layout.activity_choose_address;
    }

    /**
     * These are filled in level by level as items are clicked, and are sent back only once a
     * district is picked.
     */
    int province_id = 0;
    int city_id = 0;
    int district_id = 0;
    String provincename = "";
    String cityname = "";
    String districtname = "";

    /**
     * initCity copies the clicked province's JSON depth and initdistrict copies the clicked
     * city's. onBackPressed therefore matches only when the data gives provinces depth 1 and
     * cities depth 2.
     */
    int depth = 0; //0表示省 1表示市，2表示区域
    /**
     * initCity saves this so that going back from the district list can rebuild the same
     * province's cities.
     */
    int pos = 0; //当前点击的省的位置

    @Override
    public void initData() {
        // Reset because a back press from the city list re-runs this method and must land in the
        // province state.
        depth = 0;
        pos = 0;
        backRl = (RelativeLayout) findViewById(R.id.rl_back);
        listView = (ListView) findViewById(R.id.listview);
        backRl.setOnClickListener(this);

        // The whole asset is read as one string, and its top-level object must hold the province
        // array under "data".
        String json = JsonTools.getJson(this, "area.json");

        try {
            provincelist = new ArrayList<Province>();
            citylist = new ArrayList<City>();
            districtlist = new ArrayList<District>();
            provincenamelist = new ArrayList<String>();
            citynamelist = new ArrayList<String>();
            districtnamelist = new ArrayList<String>();

            JSONObject object1 = new JSONObject(json);

            String a = object1.getString("data");
            // If parsing fails part way, the name list stays empty or partial, and the list shows
            // whatever was read.
            provincelist = jsonToAreaList(a);

            for (int i = 0; i < provincelist.size(); i++) {
                Province province = provincelist.get(i);
                provincenamelist.add(province.getName());
            }
        } catch (JSONException e) {

        }


        // Every level switch in this screen works by installing a fresh adapter and listener
        // rather than updating the old ones.
        adapter = new ChooseAddressAdapter(this, provincenamelist);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new itemclick());
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rl_back) {
            finish();
        }
    }

    /**
     * Shows the cities of the province at position i of provincelist and records that province as
     * the current selection.
     */
    void initCity(int i) {

        Province province = provincelist.get(i);
        province_id = province.getArea_id();
        provincename = province.getName();
        pos = i;
        depth = province.getDepth();
        citynamelist = new ArrayList<>();

        for (int i1 = 0; i1 < province.getChildrenList().size(); i1++) {
            City city = province.getChildrenList().get(i1);

            String name = city.getName();
            // citylist is pointed at the province's own child list, which the next click indexes
            // by position.
            citylist = province.getChildrenList();

            citynamelist.add(name);
        }
        adapter = new ChooseAddressAdapter(this, citynamelist);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new provinceitemclick());
    }

    /**
     * Reads the clicked city from citylist, so initCity must already have pointed that list at the
     * current province's cities.
     */
    void initdistrict(int i) {//初始化市下的区域列表

        City city = citylist.get(i);


        city_id = city.getArea_id();


        // This depth comes from the city's data and decides how a later back press behaves.
        depth = city.getDepth();
        city_id = city.getArea_id();
        cityname = city.getName();

        districtnamelist = new ArrayList<String>();
        for (int j = 0; j < city.getChildrenList().size(); j++) {
            District district = city.getChildrenList().get(j);

            String name = district.getName();
            districtlist = city.getChildrenList();
            districtnamelist.add(name);

        }

        adapter = new ChooseAddressAdapter(this, districtnamelist);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new cityitemclick());
    }

    /**
     * Back steps up one level instead of closing, using depth. At depth 1 initData parses the
     * whole asset again.
     */
    @Override
    public void onBackPressed() {
        if (depth == 0) { //是省列表 此时 直接返回到前一个页面
            finish();
        }
        if (depth == 1) { //是城市列表 点击返回 返回到省列表
            initData();
        }
        if (depth == 2) { //是区域列表 点击返回 返回到该省的城市列表
            initCity(pos);
        }
    }

    /**
     * Parses the province array and reads nested "children" only when depth is under 3. A
     * JSONException stops the loop, and the provinces built so far are returned.
     */
    public ArrayList<Province> jsonToAreaList(String jsonStr) {
        ArrayList<Province> list = new ArrayList<Province>();
        try {
            JSONArray ja = new JSONArray(jsonStr);
            //获取json数组内的数据量
            int length = ja.length();
            for (int i = 0; i < length; i++) {
                JSONObject jo = ja.getJSONObject(i);
                Province info = new Province();
                info.setParent_id(jo.getInt("parent_id"));
                info.setName(jo.getString("name"));
                info.setDepth(jo.getInt("depth"));
                info.setArea_id(jo.getInt("area_id"));
                if(info.getDepth()<3) {
                    info.setChildrenList(jsonToCityList(jo.getString("children")));
                }
                list.add(info);
            }
        } catch (JSONException e) {
        }
        return list;
    }

    /**
     * Works the same way as jsonToAreaList one level down, turning each city's children into its
     * District list.
     */
    public ArrayList<City> jsonToCityList(String jsonStr) {
        ArrayList<City> list = new ArrayList<City>();
        try {
            JSONArray ja = new JSONArray(jsonStr);
            //获取json数组内的数据量
            int length = ja.length();
            for (int i = 0; i < length; i++) {
                JSONObject jo = ja.getJSONObject(i);
                City info = new City();
                info.setParent_id(jo.getInt("parent_id"));
                info.setName(jo.getString("name"));
                info.setDepth(jo.getInt("depth"));
                info.setArea_id(jo.getInt("area_id"));
                if(info.getDepth()<3) {
                    info.setChildrenList(jsonToDistrictList(jo.getString("children")));
                }

                list.add(info);
            }
        } catch (JSONException e) {
        }
        return list;
    }

    /**
     * This is the leaf level, so no children are read, only the four common fields.
     */
    public ArrayList<District> jsonToDistrictList(String jsonStr) {
        ArrayList<District> list = new ArrayList<District>();
        try {
            JSONArray ja = new JSONArray(jsonStr);
            //获取json数组内的数据量
            int length = ja.length();
            for (int i = 0; i < length; i++) {
                JSONObject jo = ja.getJSONObject(i);
                District info = new District();
                info.setParent_id(jo.getInt("parent_id"));
                info.setName(jo.getString("name"));
                info.setDepth(jo.getInt("depth"));
                info.setArea_id(jo.getInt("area_id"));

                list.add(info);
            }
        } catch (JSONException e) {
        }
        return list;
    }


    /**
     * Attached to the province list: a click at position 2 calls initCity(2), which shows that
     * province's cities.
     */
    class itemclick implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            initCity(position);
        }
    }

    /**
     * Attached by initCity to the city list, so position indexes citylist.
     */
    class provinceitemclick implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            initdistrict(position);
        }
    }

    /**
     * Attached by initdistrict to the district list; a click here ends the selection.
     */
    class cityitemclick implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            District district = districtlist.get(position);
            district_id = district.getArea_id();
            districtname = district.getName();

            Intent intent = new Intent();

            // Extras are keyed by level, with names as strings and ids as ints, carrying the
            // values gathered by the earlier clicks.
            intent.putExtra("provincename", provincename);
            intent.putExtra("province_id", province_id);
            intent.putExtra("cityname", cityname);
            intent.putExtra("city_id", city_id);
            intent.putExtra("districtname", districtname);
            intent.putExtra("district_id", district_id);

            // The caller must check for result code 3; the activity closes straight after.
            setResult(3, intent);
            finish();

        }
    }
}
