/*
 * Runs the phone sign-up screen: it sends an SMS code request, checks the form, registers the
 * account and then logs straight in with the same credentials. The flow runs onClick, then a
 * registration POST, then doLogin on code 0, then jsonToPhoneLogin, then profile storage, a local
 * broadcast and the jump to MainActivity. The phone and pwd fields are written in onClick and read
 * again later by doLogin. The token field must be set before jsonToPhoneLogin copies it into the
 * Member. A CountDownTimerUtils instance locks the code button for 60 seconds after each valid
 * request and is cancelled in onDestroy.
 */
package com.ixvivex.paymentt.login;

import android.content.Intent;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.SpannableString;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.squareup.okhttp.Request;
import com.ixvivex.paymentt.BaseAPI;
import com.ixvivex.paymentt.BaseActivity;
import com.ixvivex.paymentt.MainActivity;
import com.ixvivex.paymentt.R;
import com.ixvivex.paymentt.Utils.ACache;
import com.ixvivex.paymentt.Utils.AppSpInfoUtils;
import com.ixvivex.paymentt.Utils.FastJsonUtils;
import com.ixvivex.paymentt.Utils.MD5Util;
import com.ixvivex.paymentt.Utils.Utils;
import com.ixvivex.paymentt.activity.WebViewAct;
import com.ixvivex.paymentt.data.Member;
import com.ixvivex.paymentt.data.codeAndmsg;
import com.ixvivex.paymentt.weight.CustomDialog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 注册界面
 */
public class RegisterActivity extends BaseActivity {
    private FrameLayout back;
	
	/**
	 * Shown only just before the registration request, but dismissed in every callback of all
	 * three requests (code, register and login).
	 */
	private CustomDialog dialoging;
	private TextView tv_yinsi;
	private TextView tv_yonghu;

	EditText phoneEditText;//手机号
	EditText smscodeEditText;//验证码
	EditText pwdEditText;//密码
	EditText surepwdEditText;//确认密码
	
	TextView captchaTextView;//获取验证码
	TextView submitTextView;//确认
	ImageView quitImageView;
	
	/**
	 * Filled from the inputs on click, so doLogin posts exactly the phone and password that were
	 * just registered.
	 */
	String phone = "";
	String captcha = "";
	String pwd = "";
	String surepwd = "";
	
	/**
	 * Set in doLogin from the login response and read by jsonToPhoneLogin, which stores it as the
	 * member's im_token.
	 */
	String token;
	Member member;
	private ACache aCache;
	LocalBroadcastManager mLocalBroadcastManager;
	int invitecode;
	/**
	 * Held in a field so onDestroy can cancel a countdown that is still running.
	 */
	private CountDownTimerUtils countDownTimer;

	@Override
	protected int initLayoutId() {
		return R.layout.activity_register;
	}

	@Override
	public void initData() {
		// Cache used after login to store the member id under a fixed key.
		aCache = ACache.get(RegisterActivity.this);
		mLocalBroadcastManager = LocalBroadcastManager.getInstance(this);
		
		dialoging = new CustomDialog(this, R.style.CustomDialog, "数据提交中...");
		back = (FrameLayout) findViewById(R.id.back);
		
		submitTextView = (TextView) findViewById(R.id.txt_submit);
		phoneEditText = (EditText) findViewById(R.id.et_phone);
		smscodeEditText = (EditText) findViewById(R.id.edt_smscode);
		pwdEditText = (EditText) findViewById(R.id.et_pwd);
		surepwdEditText = (EditText) findViewById(R.id.et_surepwd);

		captchaTextView = (TextView) findViewById(R.id.txt_captcha);
		tv_yonghu = (TextView) findViewById(R.id.tv_yonghu);
		tv_yinsi = (TextView) findViewById(R.id.tv_yinsi);

		// The activity is the listener for all five views, and each click is routed through the
		// switch in onClick.
		back.setOnClickListener(this);
		tv_yinsi.setOnClickListener(this);
		tv_yonghu.setOnClickListener(this);
		submitTextView.setOnClickListener(this);
		captchaTextView.setOnClickListener(this);

		//EditText禁止输入空格
		Utils.setEditTextInhibitInputSpace(pwdEditText);
		// Only the two password fields reject spaces. The phone and code fields are checked only
		// on click.
		Utils.setEditTextInhibitInputSpace(surepwdEditText);
	}

	@Override
	public void onClick(View v) {
		// Loaded on every click and played on whichever field failed validation.
		Animation shake = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.shake);
		// Only the two agreement branches fill this intent. They open WebViewAct with a page
		// address in the "url" extra and a heading in the "title" extra.
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.back:// 返回按钮
			finish();
			break;
		case R.id.tv_yinsi://隐私协议
			intent.setClass(this, WebViewAct.class);
			intent.putExtra("url", "http://app-site.example/privacy.html");
			intent.putExtra("title", "隐私协议");
			this.startActivity(intent);
			overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
			break;
		case R.id.tv_yonghu://用户使用许可协议
			intent.setClass(this, WebViewAct.class);
			intent.putExtra("url", "http://app-site.example/agreement.html");
			intent.putExtra("title", "用户使用许可协议");
			this.startActivity(intent);
			overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
			break;
			
			case R.id.txt_captcha:
				phone = phoneEditText.getText().toString();
				// An empty number gets its own prompt. Any other number must be 11 characters and
				// pass Utils.isMobileNO before a code is requested.
				if (phone.length() == 0) {
					Utils.Toast(getApplicationContext(), "请输入手机号码");
					phoneEditText.startAnimation(shake);
				}else {
					if (phone.length()==11 && Utils.isMobileNO(phone)) {
						// The countdown starts before the request is sent, so the button stays
						// locked for the full 60 seconds even if sending fails.
						countDownTimer = new CountDownTimerUtils(60000, 1000);
						countDownTimer.start();

						//验证码
						OkHttpUtils
						    .post()
						    .url(BaseAPI.SmsGetCode)
							.addParams("phone", phone)
							.build()
							.execute(new StringCallback() {
																						
								@Override
								public void onError(Request arg0, Exception arg1) {
									dialoging.dismiss();
									Log.e("9527", "获取验证码: " + arg0.toString());
									Toast.makeText(RegisterActivity.this, "短信发送失败", Toast.LENGTH_SHORT).show();
								}

								@Override
								public void onResponse(String arg0) {
									dialoging.dismiss();
									Log.e("9527", "获取验证码: " + arg0);
									// A code of 0 means the SMS was sent. Any other code shows the
									// server's own message.
									codeAndmsg codeAndmsg = FastJsonUtils.CodeandMsg(arg0);
									int code = codeAndmsg.getCode();
									if (code == 0) {
										Toast.makeText(RegisterActivity.this, "短信发送成功", Toast.LENGTH_SHORT).show();
									}else {
										Utils.Toast(RegisterActivity.this, codeAndmsg.getMsg());
									}
								}
							});
					}else {
						Utils.Toast(getApplicationContext(), "请输入正确手机号");
						phoneEditText.startAnimation(shake);
					}

				}

				break;
			case R.id.txt_submit://确认
				phone = phoneEditText.getText().toString();
				captcha = smscodeEditText.getText().toString();
				pwd = pwdEditText.getText().toString();
				surepwd = surepwdEditText.getText().toString();

				// Validation runs in a fixed order: the phone has 11 characters and passes
				// isMobileNO, the password has at least 6 characters, the confirmation is
				// non-empty and equal, and the code is non-empty. The first failure shows a toast,
				// shakes that field and sends nothing.
				if (phone.length() != 11) {
					Toast.makeText(RegisterActivity.this, "请输入正确手机号", Toast.LENGTH_SHORT).show();
					phoneEditText.startAnimation(shake);
				}else {
					if (phone.length()==11 && Utils.isMobileNO(phone)) {
						if (pwd.length()==0 || pwd.length()<6) {
							Toast.makeText(RegisterActivity.this, "请输入6-12位新密码", Toast.LENGTH_SHORT).show();
							pwdEditText.startAnimation(shake);
						}else {
							if (surepwd.length()==0) {
								Toast.makeText(RegisterActivity.this, "请输入确认密码", Toast.LENGTH_SHORT).show();
								surepwdEditText.startAnimation(shake);
							}else {
								// Compares the live field texts, which were read into pwd and
								// surepwd just above, so both sides hold the same values.
								if (!pwdEditText.getText().toString().equals(surepwdEditText.getText().toString())) {
									Toast.makeText(RegisterActivity.this, "两次输入密码不正确，请重新输入", Toast.LENGTH_SHORT).show();
									surepwdEditText.startAnimation(shake);
								}else {
									if (captcha.length()==0) {
										Toast.makeText(RegisterActivity.this, "请输入验证码", Toast.LENGTH_SHORT).show();
										smscodeEditText.startAnimation(shake);
									}else{
										//注册接口
										dialoging.show();
										OkHttpUtils
										    .post()
										    .url(BaseAPI.SmsRegister)
											.addParams("pcode", captcha)
											.addParams("account", phone)
											.addParams("password", MD5Util.md5(pwd))
											.build()
											.execute(new StringCallback() {
																										
												@Override
												public void onError(Request arg0, Exception arg1) {
													dialoging.dismiss();
													Log.e("9527", "注册: " + arg0.toString());
													Toast.makeText(RegisterActivity.this, arg0.toString(), Toast.LENGTH_SHORT).show();
												}

												@Override
												public void onResponse(String arg0) {
													dialoging.dismiss();
													Log.e("9527", "注册: " + arg0);
													codeAndmsg codeAndmsg = FastJsonUtils.CodeandMsg(arg0);
													int code = codeAndmsg.getCode();
													// Success goes straight on to log in. The dialog has
													// already been dismissed here, so the login request
													// runs without it.
													if (code == 0) {
														doLogin();
													}else {
														Utils.Toast(RegisterActivity.this, codeAndmsg.getMsg());
													}
												}
											});
									}
									
									
								}
							}
							
						}
						
					}else {
						Toast.makeText(RegisterActivity.this, "请输入正确手机号", Toast.LENGTH_SHORT).show();
						phoneEditText.startAnimation(shake);
					}
				
				}

				break;
			default:
				break;
		}
	}
	
	//登陆
	private void doLogin() {
		// Posts the phone as "tel" along with the hashed password. On code 0 it parses "data" into
		// a token and a Member, then records the session before leaving for MainActivity.
		OkHttpUtils
		    .post()
		    .url(BaseAPI.SmsPwLogin)
			.addParams("tel", phone)
			.addParams("password", MD5Util.md5(pwd))
			.build()
			.execute(new StringCallback() {
																		
				@Override
				public void onError(Request arg0, Exception arg1) {
					dialoging.dismiss();
					Log.e("9527", "登陆: " + arg0.toString());
					Toast.makeText(RegisterActivity.this, arg0.toString(), Toast.LENGTH_SHORT).show();
				}
 
				@Override
				public void onResponse(String arg0) {
					// 响应中含有token，不写入日志
					Log.e("9527", "登陆");
					dialoging.dismiss();
					codeAndmsg codeAndmsg = FastJsonUtils.CodeandMsg(arg0);
					int code = codeAndmsg.getCode();
					if (code == 0) {
						  //data解析
						try {
							// "data" holds a JSON object whose "token" and "info" members are read
							// separately. If parsing throws, the trace is printed and the steps
							// below still run.
							String dataobjt = FastJsonUtils.jobBean(arg0).optString("data"); 
							JSONObject json = new JSONObject(dataobjt);
							token = json.optString("token");
							member = jsonToPhoneLogin(json.getString("info"));
						} catch (JSONException e) {
							e.printStackTrace();
						}
						
						Toast.makeText(RegisterActivity.this, "欢迎回来", Toast.LENGTH_SHORT).show();
						// Saves the member id, nickname, avatar and a login flag of 1 as the
						// current session.
						AppSpInfoUtils.setId(member.getMemberid() + "");
						AppSpInfoUtils.setStudentName(member.getNickname() + "");
						AppSpInfoUtils.setStudentIcon(member.getAvatar());
						AppSpInfoUtils.setLogin(1);
						
						//将获id存入本地
						aCache.put("USERIDFORPRO", member.getId());

						//通知注册成功
						Intent intent = new Intent(); 
			            // Sent through LocalBroadcastManager, so only receivers in this app that
			            // registered for "registersuccess" get it.
			            intent.setAction("registersuccess"); 
			            mLocalBroadcastManager.sendBroadcast(intent); 
			            
			            //直接跳转到首页
			            startActivity(new Intent(RegisterActivity.this, MainActivity.class));
						overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
			            
			            // Finishing after startActivity takes the sign-up screen out of the back
			            // stack, so Back from MainActivity does not return here.
			            finish();
					}else {
						Utils.Toast(RegisterActivity.this, codeAndmsg.getMsg());
					}
				}
			});
	}

	@Override
	public void onResume() {
		super.onResume();

	}

	@Override
	public void onPause() {
		super.onPause();

	}

	@Override
	public void onDestroy() {
		// Cancels the timer so that onTick and onFinish no longer touch the views after the
		// activity is gone.
		if (countDownTimer != null) {
			countDownTimer.cancel();
			countDownTimer = null;
		}
		super.onDestroy();
	}

	/**
	 * 倒计时计时器
	 */
	public class CountDownTimerUtils extends CountDownTimer {

		/**
		 * Created with 60000 ms and a 1000 ms interval, which gives about one tick per second.
		 */
		public CountDownTimerUtils(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// Each tick disables the button and shows the whole seconds left. For example, 42500
			// ms becomes 42500 / 1000 = 42, shown as "42s".
			captchaTextView.setClickable(false);
			captchaTextView.setText(millisUntilFinished / 1000 + "s");
			// The text is rewrapped as a SpannableString with no spans added, and then the colour
			// is set to white.
			SpannableString spannableString = new SpannableString(captchaTextView.getText().toString());
			captchaTextView.setText(spannableString);
			captchaTextView.setTextColor(Color.parseColor("#ffffff"));
		}

		@Override
		public void onFinish() {
			// Restores the label and makes the button clickable again, so a new code can be
			// requested.
			captchaTextView.setText("点击获取");
			captchaTextView.setTextColor(Color.parseColor("#ffffff"));
			captchaTextView.setClickable(true);

		}
	}

    /**
     * Builds a new Member, stores it in the member field and returns it. A missing "nickName" or
     * "avatar" becomes an empty string and a missing "id" becomes 0. im_token comes from the token
     * field, so this must run after token is set. If str is not valid JSON, the error is swallowed
     * and the Member returns with only the fields set before the failure.
     */
    public Member jsonToPhoneLogin(String str) {
    	member = new Member();
		try {
			JSONObject json = new JSONObject(str);
			member.setNickname(json.optString("nickName"));
			member.setMemberid(json.optInt("id"));
			member.setAvatar(json.optString("avatar"));
			member.setIm_token(token);
			
			member.setIsLogin(1);
			
		} catch (JSONException e) {
			
		}
		
		return member;
    }
}
