/*
 * Shows one product's details and lets the user set a quantity, add the product to the cart or
 * start buying it. onCreate reads the product id from the launching intent, builds the views,
 * registers a local receiver for "updateshopcart" and requests that product's detail through
 * GoodDetailNet. On success GoodDetailListener keeps the GoodDetail and its share fields and fills
 * the screen through initNormalData and the content adapter. The click handlers act on that stored
 * detail together with is_add_to_cart, sku_id and qty; a cart add runs through ShopCartNet, and
 * its success broadcasts "updateshopcart", which this activity's own receiver answers by fetching
 * the detail again.
 */
package com.ixvivex.paymentt.activity.user;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bumptech.glide.Glide;
import com.ixvivex.paymentt.GoodDetailNet;
import com.ixvivex.paymentt.R;
import com.ixvivex.paymentt.ShopCartNet;
import com.ixvivex.paymentt.Utils.AppSpInfoUtils;
import com.ixvivex.paymentt.adapter.GoodContentAdapter;
import com.ixvivex.paymentt.adapter.GoodsDiscussAdapter;
import com.ixvivex.paymentt.data.BannerInfo;
import com.ixvivex.paymentt.data.Command;
import com.ixvivex.paymentt.data.GoodDetail;
import com.ixvivex.paymentt.data.ShopCart;
import com.ixvivex.paymentt.data.SkuSpecs;
import com.ixvivex.paymentt.weight.CircleImageView;
import com.ixvivex.paymentt.weight.CustomDialog;
import com.ixvivex.paymentt.weight.ListViewInScollowView;
import com.ixvivex.paymentt.weight.MainBannerHolderView;
import com.ixvivex.paymentt.weight.NoScrollRecycleView;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 商品详情页面
 **/
public class GoodDetailActivity extends Activity implements View.OnClickListener{
	
	private NoScrollRecycleView mRecyclerView;
	private ListViewInScollowView imagedetailListview;//商品图片
	private ListView goodserviceListview;//商品服务
	
	
	TextView titleTextView,subTextView,priceTextView,backmoneyTextView,savemoneyTextView,morediscussTextView;
	TextView discussmunTextView,discusstvTextView;
	TextView marketprice,name,price;
	ImageView imageView,coverImageView,collectImageView,shareImageView,backImageView;
	CircleImageView personIcon1,personIcon2;
	TextView marketpriceTextview,stockTextView,serviceTextView,addshopcartTextView,buyTextView,shopcartnumTextView;
	LinearLayout collectLayout,shareLayout,customerserviceLayout;
	RelativeLayout skuLayout,serviceLayout,shopcartLayout,morediscussLayout;
	
	int height;
	
	ArrayList<GoodDetail> bannerlist;
   
	String url,title,coverimg,description;//分享内容
	
	Dialog shareDialog,skuDialog;//弹出框
	Dialog serviceDialog;
	CustomDialog loading;
	
	/**
	 * smallstock is the ceiling for qty in the img_add handler; goodsid comes from the intent in
	 * onCreate.
	 */
	int goodsid,smallstock;
	
	String is_add_to_cart;//商品是否能被加入购物车
	String userid;
	
	private NoScrollRecycleView goodserviceRecyclerView;
	private NoScrollRecycleView imagedetailRecyclerView;
	
	TextView imagesTextView,servicesTextView;
	ConvenientBanner banner;
	TextView numberTextView,stocktv;
	GoodDetailNet goodDetailNet;
	GoodDetail goodDetail;
	ArrayList<Command> discusslist;
	int rush_activity_status,stock;
	/**
	 * The add-to-cart and buy handlers read an sku_id of 0 as "no SKU chosen yet", which opens the
	 * SKU picker for products that have SKUs.
	 */
	int sku_id,tempsku_id;
	GoodsDiscussAdapter adapter;
	GoodContentAdapter imagesadapter;
	boolean iscollect;
	/**
	 * Quantity passed to AddToShopCart, starting at 1.
	 */
	int qty = 1;
	String specsId = "";
	
	/**
	 * Set to true by the buy button and to false by the SKU row and the add-to-cart button,
	 * recording which action opened the SKU picker.
	 */
	boolean isbuynow = false;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.frag_gooddetail);
		
		Intent intent = getIntent();
		// getIntExtra returns 0 when the launching intent has no "goodsid" extra, and that 0 is
		// then passed to GetGoodDetail.
		goodsid = intent.getIntExtra("goodsid", 0);
		Log.e("9527", "商品id: " + goodsid);
		initView();
		initRecyclerView();
		initData();
	}
	
	
	
	private void initRecyclerView() {
		LinearLayoutManager lcm = new LinearLayoutManager(this);
		lcm.setOrientation(LinearLayoutManager.VERTICAL);
		mRecyclerView.setLayoutManager(lcm);
		// With nested scrolling off, the list does not dispatch nested scroll events to an
		// enclosing scrolling parent.
		mRecyclerView.setNestedScrollingEnabled(false);
	}



	
	public void initView(){
		
		mLocalBroadcastManager = LocalBroadcastManager.getInstance(this);
		
		loading = new CustomDialog(this, R.style.CustomDialog, "数据加载中...");
		loading.show();
		
		banner = findViewById(R.id.banner);
		coverImageView = findViewById(R.id.img_cover);
		titleTextView = findViewById(R.id.txt_title);
		imagesTextView = findViewById(R.id.tv_images);
		servicesTextView = findViewById(R.id.tv_services);
		discussmunTextView = findViewById(R.id.tv_discussmun);
		discusstvTextView = findViewById(R.id.tv_discusstv);
		personIcon1 = findViewById(R.id.iv_person1);
		personIcon2 = findViewById(R.id.iv_person2);
		mRecyclerView = findViewById(R.id.recycler_view);
		imagedetailListview = findViewById(R.id.imagedetail_recycler_view);
		goodserviceListview = findViewById(R.id.goodservice_recycler_view);
		
		subTextView = findViewById(R.id.txt_subtitle);
		priceTextView = findViewById(R.id.txt_price);
		backmoneyTextView = findViewById(R.id.txt_backmoney);
		savemoneyTextView = findViewById(R.id.txt_savemoney);
		morediscussTextView = findViewById(R.id.tv_morediscuss);
		marketpriceTextview = findViewById(R.id.txt_marketprice);
		// setFlags replaces the paint's whole flag set rather than adding to it, so the market
		// price text keeps only the strike-through flag.
		marketpriceTextview.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		stockTextView = findViewById(R.id.txt_stock);
		collectImageView = findViewById(R.id.img_collect);
		collectLayout = findViewById(R.id.ll_collect);
		skuLayout = findViewById(R.id.rl_choosesku);
		serviceLayout = findViewById(R.id.rl_service);
		serviceTextView = findViewById(R.id.txt_service);
		addshopcartTextView = findViewById(R.id.txt_addshopcart);
		buyTextView = findViewById(R.id.txt_buy);
		customerserviceLayout = findViewById(R.id.ll_customerservice);
		shopcartLayout = findViewById(R.id.ll_shopcart);
		shopcartnumTextView = findViewById(R.id.txt_shopcartnum);
		morediscussLayout = findViewById(R.id.rl_morediscuss);
		
		// Keeping the embedded lists unfocusable stops them from taking focus when their content
		// is laid out.
		imagedetailListview.setFocusable(false);
		goodserviceListview.setFocusable(false);
		mRecyclerView.setFocusable(false);
		
		collectLayout.setOnClickListener(this);
		serviceLayout.setOnClickListener(this);
		skuLayout.setOnClickListener(this);
		buyTextView.setOnClickListener(this);
		imagesTextView.setOnClickListener(this);
		servicesTextView.setOnClickListener(this);
		morediscussTextView.setOnClickListener(this);
		addshopcartTextView.setOnClickListener(this);
		shopcartLayout.setOnClickListener(this);
		morediscussLayout.setOnClickListener(this);
		customerserviceLayout.setOnClickListener(this);
		
		shareImageView = findViewById(R.id.img_share);
		shareLayout = findViewById(R.id.ll_shape);
		backImageView = findViewById(R.id.img_back);
		backImageView.setOnClickListener(this);
		shareImageView.setOnClickListener(this);
		shareLayout.setOnClickListener(this);
		
		// The receiver registered here is unregistered in onDestroy, and both steps go through the
		// same LocalBroadcastManager instance.
		IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("updateshopcart");
        mLocalReceiver = new LocalReceiver();
        mLocalBroadcastManager.registerReceiver(mLocalReceiver, intentFilter);
	}
	
	
	public void initData(){
		final Bundle bundle = new Bundle();
		userid = AppSpInfoUtils.getId();
		goodDetailNet = new GoodDetailNet();
		goodDetailNet.GetGoodDetail(goodsid, userid);
		goodDetailNet.onSetGoodDetailListener(new GoodDetailListener());
		loading.show();
	}

	

	private void initNormalData(GoodDetail goodDetail){
		titleTextView.setText(goodDetail.getName());
		subTextView.setText(goodDetail.getSubtitle());
		priceTextView.setText("¥ "+goodDetail.getPrice());
		marketpriceTextview.setText("市场价¥ "+goodDetail.getMarket_price());
		backmoneyTextView.setText("推广赚"+goodDetail.getMax_rebate()+"元");
		// Any value other than "1" counts as not allowed: is_add_to_cart becomes "0", the button
		// keeps the same label on a dark background, and the add-to-cart handler then refuses with
		// a toast. A null value would throw NullPointerException at equals.
		if(goodDetail.getIs_add_to_cart().equals("1")){
			is_add_to_cart = "1";
			addshopcartTextView.setText("加入购物车");
			addshopcartTextView.setTextColor(getResources().getColor(R.color.white));
			addshopcartTextView.setBackgroundColor(Color.parseColor("#F3B12C"));
		}else{
			is_add_to_cart = "0";
			addshopcartTextView.setText("加入购物车");
			addshopcartTextView.setTextColor(getResources().getColor(R.color.white));
			addshopcartTextView.setBackgroundColor(Color.parseColor("#404040"));
		}
		
		
		// Both prices arrive as strings, and parseDouble throws NumberFormatException on text that
		// is not a number. A price above the market price gives a negative saving, for example 10
		// - 12 = -2.0.
		Double market_price = Double.parseDouble(goodDetail.getMarket_price());
		Double price = Double.parseDouble(goodDetail.getPrice());
		Double save_money_Double = market_price-price;
		
		// Rounds the saving to two decimals. For example, 0.3 - 0.1 gives 0.19999999999999998,
		// which formats to "0.20" and parses back to 0.2, so the label shows "0.2". DecimalFormat
		// uses US symbols here, so its '.' separator matches what parseDouble accepts.
		DecimalFormat df = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US));
		Double save_money_format = Double.parseDouble(df.format(save_money_Double));
		
		// Concatenating a Double uses Double.toString, so a saving of 19.10 is shown as "自买省19.1元"
		// without the trailing zero.
		savemoneyTextView.setText("自买省"+save_money_format+"元");
		stock = goodDetail.getStock();
		rush_activity_status = goodDetail.getRush_activity_status();
		stockTextView.setText("已售"+goodDetail.getSale_num()+"件");
		
		if(goodDetail.getSku().getList().size()>0){
			skuLayout.setVisibility(View.GONE);
		}else{
			skuLayout.setVisibility(View.GONE);
		}
		
		// With gallery images the auto-turning banner replaces the single cover image; without
		// them the cover is shown, and Glide loads it only when its URL is not empty.
		if(goodDetail.getImagelist().size()>0){
			banner.setVisibility(View.VISIBLE);
			coverImageView.setVisibility(View.GONE);
			bannerlist = goodDetail.getImagelist();
			ArrayList<BannerInfo> list_path = new ArrayList<>();
		    // Collects the banner image URLs in list order and hands them to the banner.
		    for (int i = 0; i < bannerlist.size(); i++) {  
		    	BannerInfo img = new BannerInfo();
		    	img.setImg(bannerlist.get(i).getImage());
		        list_path.add(img);  
		    }  
			// Each page gets a MainBannerHolderView; the banner turns every 5000 ms, shows page
			// dots centred horizontally and can also be swiped by hand.
			banner.setPages(new CBViewHolderCreator() {
				@Override
				public Object createHolder() {
					return new MainBannerHolderView();
				}
			}, list_path).setPointViewVisible(true)
					.startTurning(5000)
					.setPageIndicator(new int[]{R.mipmap.ic_page_indicator, R.mipmap.ic_page_indicator_focused})
					.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL)
					.setManualPageable(true);

		}else{
			banner.setVisibility(View.GONE);
			coverImageView.setVisibility(View.VISIBLE);
			if(!goodDetail.getCover_image().equals("")){
				Glide.with(this).load(goodDetail.getCover_image()).into(coverImageView);
			}
		}
		
		// Joins the service names with "|" and puts no separator after the last one, so A, B, C
		// gives "服务  A|B|C"; with no services the label is left as it was.
		if(goodDetail.getServiceslist().size()>0){
			String services = "服务  ";
			for (int i = 0; i < goodDetail.getServiceslist().size(); i++) {
				if(i == goodDetail.getServiceslist().size()-1){
					services += goodDetail.getServiceslist().get(i).getName();
				}else{
					services += goodDetail.getServiceslist().get(i).getName()+"|";
				}
			}
			serviceTextView.setText(services);
		}
	}
	

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.img_back:
				finish();
				break;
			case R.id.img_sub:
				// The decrease stops at 1, and the number label is updated only when qty actually
				// changes.
				if(qty>1){
					qty--;
					numberTextView.setText(qty+"");
				}
				break;
			case R.id.img_add:
				// qty rises while it is below smallstock; once it reaches that limit a toast is
				// shown and qty is set back to smallstock, so with smallstock 3 a tap at qty 3
				// leaves it at 3.
				if(qty<smallstock){
					qty++;
					numberTextView.setText(qty+"");
				}else{
					Toast.makeText(this, "超过最大库存", Toast.LENGTH_SHORT).show();
					qty = smallstock;
				}
				break;
			case R.id.img_share:
				
				initShareDialog();
				break;
			case R.id.ll_shape:
				initShareDialog();
				break;
			case R.id.rl_service:
				initServiceDialog();
				break;
			case R.id.rl_choosesku:
				isbuynow = false;
				// The SKU picker opens only for products that have SKUs. This branch reads
				// goodDetail, which is set only after the detail request succeeds.
				if(goodDetail.getSku().getList().size()>0){
					initSkuDialog();
				}
				break;
			case R.id.tv_images:
				break;
			case R.id.tv_services:
				break;
			case R.id.txt_addshopcart:
				// initNormalData fills in is_add_to_cart: "0" blocks the add with a toast, and "1"
				// lets it proceed.
				if (is_add_to_cart.equals("0")) {
					Toast.makeText(this, "此商品不能加入购物车", Toast.LENGTH_SHORT).show();
				}else if (is_add_to_cart.equals("1")) {
					isbuynow = false;
					// For a product with SKUs, a cart add first needs a chosen SKU (sku_id not 0).
					// Once one is chosen, and for products without SKUs, ShopCartNet is called
					// with the current sku_id and qty and reports back to ShopCartListener.
					if(goodDetail.getSku().getList().size()>0){
						if(sku_id == 0){
							initSkuDialog();
						}else{
							ShopCartNet shopCartNet = new ShopCartNet();
							shopCartNet.onSetShopCart(new ShopCartListener());
							shopCartNet.AddToShopCart(userid, goodsid, sku_id, qty);
						}
						
					}else{
						ShopCartNet shopCartNet = new ShopCartNet();
						shopCartNet.onSetShopCart(new ShopCartListener());
						shopCartNet.AddToShopCart(userid, goodsid, sku_id, qty);
					}
				}
				break;
			case R.id.ll_shopcart:
				break;
			case R.id.txt_buy:
				isbuynow = true;
				// Buy now: for products with SKUs, the picker opens until a SKU is chosen, and
				// after that only the stock check runs, showing a toast when stock is 0 or below.
				// Products without SKUs go straight to the picker.
				if(goodDetail.getSku().getList().size()>0){
					if(sku_id == 0){
						initSkuDialog();
					}else{
						if(stock <= 0){
							Toast.makeText(this, "此商品已售罄", Toast.LENGTH_SHORT).show();
						}
						
					}
				}else{
					initSkuDialog();
				}
				break;
			case R.id.ll_customerservice:
				break;
			case R.id.tv_morediscuss:
				// Both review links only report when the review list is null or empty.
				if(discusslist == null || discusslist.size() <= 0){
					Toast.makeText(this, "暂无更多评价", Toast.LENGTH_SHORT).show();
				}
				break;
			case R.id.rl_morediscuss:
				if(discusslist == null || discusslist.size() <= 0){
					Toast.makeText(this, "暂无更多评价", Toast.LENGTH_SHORT).show();
				}
			break;
			default:
				break;
				
		}
		
	}

	
	private void initSkuDialog() {
		
		
	}


	

	private void initServiceDialog() {
		
		
	}


	


	private void initShareDialog() {
		
		
	}
	
	

	// Joins the selected value id of every spec group with "_"; null if a group has no selection
	private String getSelectedSpecsId(List<SkuSpecs> data) {
		// Worked example: groups with selected value ids 3 and 7 build "3_7_", and the trailing
		// "_" is cut to give "3_7". With an empty data list, id stays empty while isAllSelected
		// stays true, so substring(0, -1) throws StringIndexOutOfBoundsException.
		String id = "";
		boolean isAllSelected = true;
		for (int i = 0; i < data.size(); i++) {
			List<SkuSpecs> values = data.get(i).getValues();
			boolean groupSelected = false;
			// Only the first selected value of a group is taken; the break skips any later ones.
			for (int j = 0; j < values.size(); j++) {
				SkuSpecs value = values.get(j);
				boolean selected = value.isSelected();
				if (selected) {
					int id2 = value.getValue_id();
					id += id2+"_";
					groupSelected = true;
					break;
				}
			}
			// The first group with nothing selected ends the scan and makes the method return
			// null.
			if(!groupSelected){
				isAllSelected = false;
				break;
			}
		}
		if(isAllSelected){
			String substring = id.substring(0, id.length()-1);
			return substring;
		}else{
			return null;
		}
		
	}
	
	class GoodDetailListener implements GoodDetailNet.onGetGoodDetailListener{
		
		@Override
		public void onSystemFail(int code, String message) {
			loading.dismiss();
			Toast.makeText(GoodDetailActivity.this, message, Toast.LENGTH_SHORT).show();
		}

		@Override
		public void onGetDetailSuccess(GoodDetail goodDetail) {
			loading.dismiss();
			// A null detail only dismisses the loading dialog and leaves the screen unfilled.
			if(goodDetail != null){
				url = goodDetail.getShare_url();
				title = goodDetail.getShare_title();
				coverimg = goodDetail.getCover_image();
				description = goodDetail.getShare_description();
				// The parameter shadows the field, so the outer instance is named to keep the
				// detail for the click handlers.
				GoodDetailActivity.this.goodDetail = goodDetail;
				initNormalData(goodDetail);
				// The content list adapter is rebuilt on every successful load, including the
				// reload triggered by the "updateshopcart" broadcast.
				imagesadapter = new GoodContentAdapter(GoodDetailActivity.this, goodDetail.getContentlist());
				imagedetailListview.setAdapter(imagesadapter);
				imagesadapter.notifyDataSetChanged();
			}
		}

		@Override
		public void onGetDetailListFail(int code, String message) {
			loading.dismiss();
			Toast.makeText(GoodDetailActivity.this, message, Toast.LENGTH_SHORT).show();
		}

	}
	
	class ShopCartListener implements ShopCartNet.onGetShopCartListener{

		@Override
		public void onGetShopCartListSuccess(ArrayList<ShopCart> shopCartList) {
			
		}

		@Override
		public void onSystemFail(int code, String mseeage) {
			loading.dismiss();
			Toast.makeText(GoodDetailActivity.this, mseeage, Toast.LENGTH_SHORT).show();
		}

		@Override
		public void onAddToShopCartSuccess(int shopcartnum, String message) {
			loading.dismiss();
			// The badge shows the cart count passed to this callback and is made visible if it was
			// hidden.
			shopcartnumTextView.setText(shopcartnum+"");
			if(shopcartnumTextView.getVisibility()== View.GONE){
				shopcartnumTextView.setVisibility(View.VISIBLE);
			}
			if(skuDialog!=null){
				skuDialog.dismiss();
			}
			
			// This broadcast also reaches LocalReceiver in this activity, which fetches the detail
			// again.
			Intent intent=new Intent();
			intent.setAction("updateshopcart");
		    mLocalBroadcastManager.sendBroadcast(intent);

			Toast.makeText(GoodDetailActivity.this, "加入购物车成功", Toast.LENGTH_SHORT).show();
		}

		@Override
		public void onDeleteShopCartSuccess(String message) {
			
		}

		@Override
		public void onAddToShopCartFail(int code, String message) {
			
			Toast.makeText(GoodDetailActivity.this, message, Toast.LENGTH_SHORT).show();
		}

		@Override
		public void onDeleteShopCartFail(int code, String message) {
			
		}

		@Override
		public void onEditShopCartSuccess(ShopCart shopCart,String message) {
			
		}

		@Override
		public void onEditShopCartFail(int code, String message) {
			
		}

		@Override
		public void onGetShopCartListFail(int code, String message) {
			
		}

		
		
	}
	
	
	LocalBroadcastManager mLocalBroadcastManager;
    LocalReceiver mLocalReceiver;
    
    @Override
	protected void onDestroy() {
		// Stops the banner's auto-turning and unregisters the receiver from initView before the
		// activity is torn down.
		banner.stopTurning();
		mLocalBroadcastManager.unregisterReceiver(mLocalReceiver);
		super.onDestroy();
	}

	@Override
	public void onPause() {
		/**设置为暂停 */
		super.onPause();
		// Auto-turning stops whenever the screen is paused or stopped.
		banner.stopTurning();
	}

	@Override
	public void onStop() {
		/**设置为暂停 */
		super.onStop();
		banner.stopTurning();
	}


	@Override
	public void onResume() {
		super.onResume();
	}

	
	class LocalReceiver extends BroadcastReceiver
	{
		 @Override
		 public void onReceive(Context context, Intent intent) {
		   // Only the "updateshopcart" action, compared without regard to case, triggers a reload:
		   // the same goodsid and userid are requested again, and a fresh GoodDetailListener
		   // handles the result.
		   if(intent != null && intent.getAction().equalsIgnoreCase("updateshopcart")){
			   goodDetailNet.GetGoodDetail(goodsid, userid);
			   goodDetailNet.onSetGoodDetailListener(new GoodDetailListener());
		   }
		 }
	}
	
}
