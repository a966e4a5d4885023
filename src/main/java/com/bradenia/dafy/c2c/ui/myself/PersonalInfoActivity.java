/*
 * Shows the user's profile and lets the user replace the avatar. A tap on the avatar row opens a
 * bottom menu. The album and camera choices first create a temporary PNG under the customer's icon
 * folder, keep its Uri in imageUri, and start an external activity that writes into it.
 * onActivityResult continues the chain: camera output goes to the cropper on the same Uri, while
 * album or crop output is decoded, shown, copied to the fixed usericon.png path and reloaded
 * through C2cApp. The temporary file is then deleted. imageUri and tempImageFile carry state
 * across these round trips, so each launch is preceded by createIconFile.
 */
package com.bradenia.dafy.c2c.ui.myself;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bradenia.dafy.c2c.C2cApp;
import com.bradenia.dafy.c2c.R;
import com.bradenia.dafy.c2c.ui.BaseActivity;
import com.bradenia.dafy.c2c.ui.dialog.MessageDialog;
import com.bradenia.dafy.c2c.util.FileUtils;
import com.bradenia.dafy.c2c.util.ImageIoHelper;
import com.bradenia.dafy.c2c.util.LogUtils;
import com.bradenia.dafy.c2c.util.Utils;

import java.io.File;
import java.io.IOException;

/**
 * 我的个人信息
 */

public class PersonalInfoActivity extends BaseActivity implements View.OnClickListener {
	private LinearLayout loadUserIconLayout;// 加载头像布局
	private ImageView userIconView;// 用户头像
	private TextView realNameView;// 姓名
	private TextView usernameView;
	private TextView addressView;// 地址
	private TextView registerDateView;// 注册时间
	private TextView bindPhoneView;// 绑定手机号
	private StringBuffer iconPathBuffer;// 头像路径
	private Uri imageUri;
	private MessageDialog activeDialog;
	private MessageDialog bottomDialog;
	private File tempImageFile;// 创建的临时图片文件
	private StringBuffer addressBuffer;
	private static final int REQUEST_PICK_IMAGE = 1;// 相册
	private static final int REQUEST_CAMERA = 2;// 照相机
	private static final int REQUEST_CROP = 3;// 裁剪完毕
	private static final String MIME_PNG = "image/png";
	private View bottomDialogView;// 底部对话框视图
	private Button openPhotosBtn;// 打开相册
	private Button openCameraBtn;// 打开相机
	private Button openBigImgBtn;// 查看大图
	private Button hideMenuBtn;// 隐藏菜单

	@Override
	protected void initView2() {
		setContentView(R.layout.activity_personal_info);
		setTitle("个人信息");
		setPageLoading(false);
		loadUserIconLayout = (LinearLayout) findViewById(R.id.df_myself_personalInfo_loadUserIcon);
		userIconView = (ImageView) findViewById(R.id.df_myself_personalInfo_userIcon);
		realNameView = (TextView) findViewById(R.id.df_myself_personalInfo_realName);
		usernameView = (TextView) findViewById(R.id.df_myself_personalInfo_username);
		addressView = (TextView) findViewById(R.id.df_myself_personalInfo_address);
		registerDateView = (TextView) findViewById(R.id.df_myself_personalInfo_registeDate);
		bindPhoneView = (TextView) findViewById(R.id.df_myself_personalInfo_bindMobilePhone);
		// Called during view setup so the profile text and avatar appear at once.
		registerListeners();
	}

	@Override
	protected void loadData() {

	}

	@Override
	protected void refreshData() {
		loadUserIconLayout.setOnClickListener(this);
	}

	@Override
	protected void registerListeners() {
		Bitmap bitmap = C2cApp.getUserIcon();
		if (bitmap != null) {
			userIconView.setImageBitmap(bitmap);
		}
		if (isUserInfoMissing()) {
			return;
		}
		// The address is the bank province, plus the city after a space when they differ: province
		// "广东" with city "深圳" gives "广东 深圳", while "北京" for both gives just "北京".
		addressBuffer = new StringBuffer(userBean.getBankProvince());
		if (!userBean.getBankCity().equals(userBean.getBankProvince())) {
			addressBuffer.append(" ").append(userBean.getBankCity());
		}
		setPageLoading(true);
		realNameView.setText(userBean.getRealName());
		usernameView.setText(userBean.getUserName());
		registerDateView.setText(Utils.formatDashDate(userBean.getCreateDate()));
		// The phone number is shown through Utils.maskPhoneNumber and the creation date through
		// Utils.formatDashDate rather than as raw values.
		bindPhoneView.setText(Utils.maskPhoneNumber(userBean.getMobile()));
		addressView.setText(addressBuffer.toString());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.df_myself_personalInfo_loadUserIcon:
			// 加载头像
			showIconMenuDialog();
			break;
		default:
			break;
		}
	}

	public void showIconMenuDialog() {
		// The menu dialog is built once and reused; gravity, animation, full width and alpha are
		// reapplied after show() on every call.
		if (bottomDialog == null) {
			bottomDialog = createIconMenuDialog();
		}
		bottomDialog.show();
		Window window = bottomDialog.getWindow();
		window.setGravity(Gravity.BOTTOM);
		window.setWindowAnimations(R.style.personal_info_bottom_dialog); // 添加动画
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.width = WindowManager.LayoutParams.MATCH_PARENT; // 宽度填充屏幕
		// An alpha of 0.8 makes the whole menu window slightly transparent.
		lp.alpha = 0.8f;
		window.setAttributes(lp);
	}

	/**
	 * One instance serves all four menu buttons and hides the dialog on any tap, so the hide-menu
	 * button needs no branch of its own.
	 */
	class BottomDialogClickListener implements View.OnClickListener {

		private MessageDialog dialog;

		public BottomDialogClickListener(MessageDialog dialog) {
			this.dialog = dialog;
		}

		@Override
		public void onClick(View v) {
			dialog.hide();
			if (v == openPhotosBtn) {
				// 打开相册
				openPhotoAlbum();
			} else if (v == openCameraBtn) {
				// 打开相机
				openCamera();
			} else if (v == openBigImgBtn) {
				// 查看大图
				if (C2cApp.getUserIcon() != null) {
					// The large-image page opens only when an avatar bitmap exists; otherwise the
					// tap just closes the menu.
					openActivity(UserIconBigActivity.class);
				}
			}
		}

	}

	@SuppressLint("InflateParams")
	private MessageDialog createIconMenuDialog() {
		// Inflated without a parent because the view becomes the dialog's content, which is why
		// the InflateParams lint check is suppressed.
		bottomDialogView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.bottom_dialog_layout, null);
		MessageDialog dialog = new MessageDialog(context);
		dialog.setContentView(bottomDialogView);
		openPhotosBtn = (Button) bottomDialogView.findViewById(R.id.df_myself_personalInfo_openPhtots);
		openCameraBtn = (Button) bottomDialogView.findViewById(R.id.df_myself_personalInfo_openCamera);
		openBigImgBtn = (Button) bottomDialogView.findViewById(R.id.df_myself_personalInfo_openBigimg);
		hideMenuBtn = (Button) bottomDialogView.findViewById(R.id.df_myself_personalInfo_hideMenu);
		BottomDialogClickListener clickListener = new BottomDialogClickListener(dialog);
		openPhotosBtn.setOnClickListener(clickListener);
		openCameraBtn.setOnClickListener(clickListener);
		openBigImgBtn.setOnClickListener(clickListener);
		hideMenuBtn.setOnClickListener(clickListener);
		return dialog;
	}

	/**
	 * 打开相册，选中的图片输出到事先创建的文件中
	 */
	protected void openPhotoAlbum() {
		// The output file must exist before the picker starts, because its Uri is handed over as
		// the crop output.
		final File iconFile = createIconFile();
		if (iconFile == null) {
			showLongToast("头像路径创建失败");
			return;
		}
		// imageUri is kept in a field so onActivityResult can find the file after the picker
		// returns.
		imageUri = Uri.fromFile(iconFile);
		launchImageIntent(imageUri, REQUEST_PICK_IMAGE);
	}

	/**
	 * 打开相机
	 */
	protected void openCamera() {
		final File overMsgPic = createIconFile();
		if (overMsgPic == null) {
			showLongToast("头像路径创建失败");
		} else {
			imageUri = Uri.fromFile(overMsgPic);
			// The camera writes straight to imageUri, and onActivityResult then sends that same
			// file to the cropper.
			final Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			// 指定拍照的输出文件
			intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
			startActivityForResult(intent, REQUEST_CAMERA);
		}
	}

	/**
	 * 打开系统图片选择器或者裁剪组件，结果输出到指定的Uri
	 */
	private void launchImageIntent(Uri uri, int requestCode) {
		if (uri == null) {
			return;
		}
		Intent intent;
		if (requestCode == REQUEST_PICK_IMAGE) {
			intent = new Intent(Intent.ACTION_GET_CONTENT, null);
			intent.setType(MIME_PNG);
		} else {
			// For the crop step the source and output Uri are the same file, so the cropped image
			// replaces the photo in place.
			intent = new Intent("com.android.camera.action.CROP");
			intent.setDataAndType(uri, MIME_PNG);
		}
		// A 1:1 crop at 800×800 with return-data false means the result is written to EXTRA_OUTPUT
		// rather than returned in the Intent. This is why onActivityResult reads imageUri and
		// ignores data.
		intent.putExtra("crop", "true");// 可裁剪
		intent.putExtra("aspectX", 1);// 裁剪比例 1:1
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 800);// 输出图片大小 800*800
		intent.putExtra("outputY", 800);
		intent.putExtra("scale", true);
		intent.putExtra("return-data", false);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);// 指定输出的URI
		intent.putExtra("outputFormat", Bitmap.CompressFormat.PNG.toString());
		intent.putExtra("noFaceDetection", true); // no face detection
		startActivityForResult(intent, requestCode);

	}

	/**
	 * 其中requestCode用来确定从哪个请求回来的返回数据。
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any cancelled or failed step deletes the temporary file and clears both fields, so a
		// later result cannot reuse a stale Uri.
		if (resultCode != RESULT_OK) {
			if (tempImageFile != null && tempImageFile.exists()) {
				tempImageFile.delete();
			}
			tempImageFile = null;
			imageUri = null;
			return;
		}
		switch (requestCode) {
		case REQUEST_CAMERA:
			// 相机拍拍照
			launchImageIntent(imageUri, REQUEST_CROP);
			break;
		case REQUEST_PICK_IMAGE:
			// 相册
			showPickedImage(imageUri);
			break;
		case REQUEST_CROP:
			// 裁剪完毕
			showPickedImage(imageUri);
			break;
		default:
			break;
		}
	}

	/**
	 * 展现照片（转换成bitmap）
	 */
	private void showPickedImage(Uri uri) {
		if (uri == null) {
			return;
		}
		final Bitmap bitmap = ImageIoHelper.getInstance().loadBitmapFromUri(context, uri);
		// A null or zero-width bitmap counts as a decode failure: it is only logged, the icon
		// stays unchanged and the temporary file is kept.
		if (bitmap == null || bitmap.getWidth() <= 0) {
			logMessage("图片解析失败");
			return;
		}
		userIconView.setImageBitmap(bitmap);
		saveUserIcon(bitmap);
	}

	/**
	 * 保存头像，并删除临时图片文件
	 */
	private void saveUserIcon(Bitmap bitmap) {
		if (bitmap == null) {
			return;
		}
		// The name is fixed, so each save overwrites the previous avatar in the customer's icon
		// folder, and C2cApp.loadUserIcon then reloads it from that path.
		final String iconPath = buildIconPath("usericon.png");
		FileUtils.copyStreamToPath(ImageIoHelper.getInstance().bitmapToStream(bitmap), iconPath);
		C2cApp.loadUserIcon(iconPath);// 头像改变了
		// Cleanup runs only after the bitmap has been copied, and it also resets imageUri so the
		// finished pick is not reused.
		if (tempImageFile != null && tempImageFile.exists()) {
			LogUtils.debug("删除头像临时文件");
			tempImageFile.delete();
			tempImageFile = null;
			imageUri = null;
		}
	}

	/**
	 * get the relative path of the user icon file, creating its folder if needed.
	 * 
	 * @param fileName
	 *            the name of the user icon file
	 * @return the relative path of the user icon file
	 */
	private String buildIconPath(String fileName) {
		// The buffer is rebuilt on each call. Customer id 1001 and "usericon.png" give
		// ".Card2Card/1001/icon/usericon.png" with "/" as File.separator; the folder part is
		// created under FileUtils.getStorageDir() before the file name is appended.
		iconPathBuffer = new StringBuffer(".Card2Card");
		iconPathBuffer.append(File.separator).append(C2cApp.getCustomerId()).append("/icon");
		final File iconFolder = new File(FileUtils.getStorageDir(), iconPathBuffer.toString());
		if (!iconFolder.exists()) {
			iconFolder.mkdirs();
		}
		iconPathBuffer.append(File.separator).append(fileName);
		return iconPathBuffer.toString();
	}

	/**
	 * 创建一个文件存头像
	 * 
	 * @return 创建的文件，失败时为null
	 */
	private File createIconFile() {
		// The relative path is resolved against the external storage root here. The field is
		// assigned before creation, so after an IOException it names a file that may not exist,
		// which the exists() checks in cleanup allow for. An existing file with the same name is
		// returned as is.
		tempImageFile = new File(Environment.getExternalStorageDirectory(), buildIconPath(FileUtils.generatePngName()));
		try {
			tempImageFile.createNewFile();
			return tempImageFile;
		} catch (IOException e) {
			logMessage("头像文件创建失败 " + e.toString());
			return null;
		}
	}

	@Override
	protected void onDestroy() {
		// Both dialogs are dismissed before super.onDestroy so no dialog window outlives the
		// activity.
		if (activeDialog != null) {
			activeDialog.dismiss();
			activeDialog = null;
		}
		if (bottomDialog != null) {
			bottomDialog.dismiss();
			bottomDialog = null;
		}
		super.onDestroy();
	}

}
