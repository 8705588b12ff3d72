/*
 * Shows and edits the user's profile: avatar, nickname, gender, phone and real-name status.
 * getUserData fetches the profile into the shared userBean and fills the views. Edits go through
 * updatePersonalData, which on success posts UpdatePersonalDataEvent, and this activity subscribes
 * to that event and fetches the profile again. Changing the avatar runs a chain: a dialog choice,
 * a permission request, a camera or gallery intent, then onActivityResult starting a square UCrop
 * crop. The crop result reaches compressPic through the ON_CROP callback registered in init, and
 * compressPic compresses and uploads the image, then saves the returned logo. Nickname and
 * real-name edits are handed off to other routed screens.
 */
package com.elrero.it.ui.personal;

import android.Manifest;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.elrero.it.R;
import com.elrero.it.base.BaseActivity;
import com.elrero.it.entity.ResultBean;
import com.elrero.it.entity.UserBean;
import com.elrero.it.event.UpdatePersonalDataEvent;
import com.elrero.it.http.YtzRequest;
import com.elrero.it.http.callback.ResultCallBack;
import com.elrero.it.http.utils.HttpResultHandler;
import com.elrero.it.utils.YtzImageutils;
import com.elrero.it.view.dialog.BottomListDialog;
import com.me.commlib.base.BasePermissionActivity;
import com.me.commlib.utils.ImageUtils;
import com.me.commlib.utils.MyToastUtils;
import com.me.commlib.view.camera.CameraImageBean;
import com.me.commlib.view.camera.UcropUtils;
import com.me.commlib.view.camera.callback.CallbackManager;
import com.me.commlib.view.camera.callback.CallbackType;
import com.me.commlib.view.camera.callback.IGlobalCallback;
import com.me.commlib.view.dialog.CommonLoadingDialog;
import com.orhanobut.logger.Logger;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.yalantis.ucrop.UCrop;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.MessageFormat;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * 个人设置
 */
@Route(path = "/project/personal")
public class PersonalActivity extends BaseActivity {
    @BindView(R.id.ivHead)
    QMUIRadiusImageView ivHead;
    @BindView(R.id.tvNickName)
    TextView tvNickName;
    @BindView(R.id.tvSex)
    TextView tvSex;
    @BindView(R.id.tvPhone)
    TextView tvPhone;
    @BindView(R.id.tvRealStatus)
    TextView tvRealStatus;

    /**
     * Latest profile from the server, null until the first getUserData reply and replaced on each
     * reload. It is read when opening the nickname and real-name screens and when saving a new
     * avatar.
     */
    private UserBean userBean;

    @Override
    public int getLayoutId() {
        return R.layout.activity_personal;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        // Pairs with the unregister in onDestroy. It lets onEvent reload the profile after any
        // update posted on the default bus, including this screen's own.
        EventBus.getDefault().register(this);
        setTitleText("个人资料");
        getUserData();
        // The UCrop branch of onActivityResult looks up this ON_CROP callback and hands it the
        // cropped Uri, which leads into compressPic.
        CallbackManager.getInstance().addCallback(CallbackType.ON_CROP, new IGlobalCallback<Uri>() {
            @Override
            public void executeCallback(@Nullable Uri args) {
                compressPic(args);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @OnClick({R.id.rlHead, R.id.rlNickName, R.id.rlRealName, R.id.rlSex})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.rlHead:
                // Position 0 takes a photo and position 1 picks one from the album. Both ask for
                // the storage permissions, and the camera also asks for CAMERA.
                BottomListDialog bottomListDialog = new BottomListDialog(getContext());
                bottomListDialog.setBottomText("拍照", "从相册选取");
                bottomListDialog.show();
                bottomListDialog.setBottomClickInterface(new BottomListDialog.BottomClickInterface() {
                    @Override
                    public void onItemClick(int position) {
                        switch (position) {
                            case 0:
                                // Runtime permission requests apply from Android 6.0 on. On older
                                // releases the permissions granted at install are enough, so the
                                // action starts directly.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                    requestRuntimePermission(new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, new BasePermissionActivity.PermissionListener() {
                                        @Override
                                        public void onGranted() {
                                            takePhoto();
                                        }

                                        @Override
                                        public void onDenied(List<String> deniedPermissions) {
                                            MyToastUtils.showInfoToast("请开启文件存储权限！！！");
                                        }
                                    });
                                } else {
                                    takePhoto();
                                }
                                break;
                            case 1:
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                    requestRuntimePermission(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, new BasePermissionActivity.PermissionListener() {
                                        @Override
                                        public void onGranted() {
                                            pickPhoto();
                                        }

                                        @Override
                                        public void onDenied(List<String> deniedPermissions) {
                                            MyToastUtils.showInfoToast("请开启文件存储权限！！！");
                                        }
                                    });
                                } else {
                                    pickPhoto();
                                }

                                break;
                            default:
                                break;
                        }
                    }
                });
                break;
            case R.id.rlNickName:
                // Passes the whole profile as a Parcelable extra named user. It is still null if
                // the first load has not returned yet.
                ARouter.getInstance().build("/project/personal_nickname").withParcelable("user", userBean).navigation();
                break;
            case R.id.rlRealName:
                // A finish value of "0" means not yet real-name verified and opens the
                // verification screen. Any other value opens the screen showing the existing
                // real-name details. Nothing opens before the user data has arrived.
                if (userBean != null && "0".equals(userBean.getFinish())) {
                    ARouter.getInstance().build("/project/personal_realname").navigation();
                } else if (userBean != null) {
                    // The truename, phone and alipay_no values are passed as the string extras
                    // name, phone and zfb.
                    ARouter.getInstance().build("/project/real_has_name").withString("name",userBean.getTruename()).withString("phone",userBean.getPhone()).withString("zfb",userBean.getAlipay_no()).navigation();
                }

                break;
            case R.id.rlSex:
                BottomListDialog sexDialog = new BottomListDialog(getContext());
                sexDialog.setBottomText("男", "女");
                sexDialog.show();
                sexDialog.setBottomClickInterface(new BottomListDialog.BottomClickInterface() {
                    @Override
                    public void onItemClick(int position) {
                        switch (position) {
                            case 0:
                                // The label changes before the server answers, so it shows the
                                // choice even if the update fails. Only the gender argument is
                                // filled, using the same codes "1" and "2" that getUserData maps
                                // back to these labels.
                                tvSex.setText("男");
                                updatePersonalData("", "", "1");
                                break;
                            case 1:
                                tvSex.setText("女");
                                updatePersonalData("", "", "2");
                                break;
                            default:
                                break;
                        }
                    }
                });
                break;

                default:
                    break;
        }
    }

    /**
     * 拍照
     */
    private void takePhoto() {
        //1，得到图片的名称
        String currentPhotoName = getPhotoName();
        //2，创建“拍照”的意图
        Intent intent = new Intent(
                MediaStore.ACTION_IMAGE_CAPTURE);
        //3，得到相机拍摄的图片要存放的位置
        File tempFile = new File(UcropUtils.CAMERA_PHOTO_DIR, currentPhotoName);
        // The directory is created before the camera starts so that the camera app can write
        // tempFile into it.
        if (!new File(UcropUtils.CAMERA_PHOTO_DIR).exists()) {
            new File(UcropUtils.CAMERA_PHOTO_DIR).mkdirs();
        }
        //4，创建file的uri
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            ContentValues contentValues = new ContentValues(1);
            contentValues.put(MediaStore.Images.Media.DATA, tempFile.getPath());

            Logger.i(MessageFormat.format("----tempFile.getPath():{0}", tempFile.getPath()));

            Uri uri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
            //这是裁剪的时候用的，
            File realFile = UcropUtils.getFileByPath(UcropUtils.getRealFilePath(this, uri));
            Uri realUri = Uri.fromFile(realFile);
            CameraImageBean.getInstance().setPath(realUri);

            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        } else {
            //表示7.0以下的系统
            Uri fileUri = Uri.fromFile(tempFile);
            // Below 7.0 the same file Uri serves as the camera output and, through
            // CameraImageBean, as the later crop input.
            CameraImageBean.getInstance().setPath(fileUri);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
        }
        //5，启动拍照
        startActivityForResult(intent, 4);
    }

    private String getPhotoName() {
        // Builds a file name from the current time with prefix IMG and extension jpg, as produced
        // by UcropUtils.
        return UcropUtils.getFileNameByTime("IMG", "jpg");
    }

    /**
     * 从相册选择照片
     */
    private void pickPhoto() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        // ACTION_GET_CONTENT with CATEGORY_OPENABLE asks for any image that can be opened as a
        // stream, and the chooser lets the user pick the app. Request code 5 routes the result to
        // the gallery branch below.
        startActivityForResult(Intent.createChooser(intent, "选择获取图片的方式"), 5);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK, such as backing out of the camera, gallery or crop, skip
        // all handling here.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 4://调用系统相机返回
                    // When EXTRA_OUTPUT was given, the camera does not return the image Uri in
                    // data, so the path stored by takePhoto is used. The crop then writes back
                    // over that same file.
                    Uri resultUri = CameraImageBean.getInstance().getPath();
                    UCrop.of(resultUri, resultUri)
                            .withAspectRatio(1, 1)
                            .start(this);
                    break;
                case 5://调用系统相册返回
                    if (data != null) {
                        Uri pickPath = data.getData();
                        // The picked Uri may belong to another app, so the crop output goes to a
                        // new file from createCropFile rather than over the source.
                        String pickCropPath = UcropUtils.createCropFile().getPath();

                        UCrop.of(pickPath, Uri.parse(pickCropPath))//源文件
                                .withAspectRatio(1, 1)//裁剪比例
                                .start(this);
                    }
                    break;
                case UCrop.REQUEST_CROP:

                    // The cropped image's Uri comes from UCrop's result intent. It is passed on
                    // only if an ON_CROP callback is registered.
                    Uri cropUri = UCrop.getOutput(data);

                    //获取裁剪后的图片
                    IGlobalCallback<Uri> callback = CallbackManager.getInstance()
                            .getCallback(CallbackType.ON_CROP);
                    if (callback != null) {
                        callback.executeCallback(cropUri);
                    }

                    break;
            }

            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Takes the cropped image Uri, shows a quality-compressed version in the avatar at once and
     * writes it over the cropped file. Luban then compresses that file into the app's files
     * directory, and the result is uploaded. An IOException while reading or writing shows a
     * warning toast, and the chain stops before any upload.
     */
    private void compressPic(@Nullable Uri args) {

        try {
            Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), args);


            //质量压缩
            Bitmap compressedBitmap = ImageUtils.compressByQuality(bitmap, 20);
            // The Uri's path is opened as a plain file, so this relies on the crop output pointing
            // at a local file, as both crop branches set up.
            File cropFile = new File(args.getPath());
            BufferedOutputStream bos = new BufferedOutputStream(
                    new FileOutputStream(cropFile));
            // JPEG quality 20 on Bitmap.compress's 0 to 100 scale is applied again while writing
            // to the file.
            compressedBitmap.compress(Bitmap.CompressFormat.JPEG, 20, bos);
            bos.flush();
            bos.close();

            ivHead.setImageBitmap(compressedBitmap);
            // Luban works asynchronously and reports through the listener. With ignoreBy(100),
            // files under 100 KB are left uncompressed.
            Luban.with(this)
                    .load(cropFile)//传入要压缩的图片
                    .ignoreBy(100)//设置忽略压缩大小
                    .setTargetDir(getFilesDir().getAbsolutePath())//设置压缩后文件存储位置
                    .setCompressListener(new OnCompressListener() {
                        @Override
                        public void onStart() {
                        }

                        @Override
                        public void onSuccess(File file) {
                            // The upload starts only after Luban reports success. A compression
                            // error ends with a toast, and nothing is uploaded.
                            YtzRequest.uploadImage(file, new ResultCallBack<ResultBean<String>>() {
                                @Override
                                public void onSuccess(ResultBean<String> result) {
                                    if (HttpResultHandler.handler(getContext(), result)) {
                                        // The server's data is the uploaded image address. It is
                                        // stored before the update so the update call carries the
                                        // new logo with the current nickname and gender. Without
                                        // user data the update carries the logo alone.
                                        if (userBean == null) {
                                            updatePersonalData(result.getData(), "", "");
                                            return;
                                        }
                                        userBean.setLogo(result.getData());
                                        updatePersonalData(userBean.getLogo(), userBean.getNickname(), userBean.getGender());
                                    }
                                }
                            });
                        }

                        @Override
                        public void onError(Throwable e) {
                            MyToastUtils.showWarnToast("图片压缩失败");
                        }
                    }).launch();    //启动压缩

        } catch (IOException e) {
            MyToastUtils.showWarnToast("图片选择失败");
        }

    }

    private void getUserData() {
        // Fills the views from the fetched profile. A finish value of "0" gives the not-verified
        // label and any other value the verified one. Gender "1" and "2" map to the two labels,
        // and any other value clears the label.
        YtzRequest.getUserData(getRequestId(), new ResultCallBack<ResultBean<UserBean>>() {
            @Override
            public void onSuccess(ResultBean<UserBean> result) {
                if (HttpResultHandler.handler(getContext(), result)) {
                    userBean = result.getData();
                    //设置头像
                    YtzImageutils.setHeadImage(ivHead, userBean.getLogo());
                    tvPhone.setText(userBean.getPhone());
                    tvNickName.setText(userBean.getNickname());
                    if ("0".equals(userBean.getFinish())) {
                        tvRealStatus.setText("未实名");
                    } else {
                        tvRealStatus.setText("已实名");
                    }
                    if ("1".equals(userBean.getGender())) {
                        tvSex.setText("男");
                    } else if ("2".equals(userBean.getGender())) {
                        tvSex.setText("女");
                    } else {
                        tvSex.setText("");
                    }
                }

            }
        });
    }

    private void updatePersonalData(String logo, String nickname, String gender) {
        // The loading dialog is handed to the callback together with this activity. A successful
        // update posts UpdatePersonalDataEvent, which makes onEvent here reload the profile and
        // also informs any other subscriber to that event.
        CommonLoadingDialog commonLoadingDialog = new CommonLoadingDialog(this);
        YtzRequest.updatePersonData(getRequestId(), logo, nickname, gender, new ResultCallBack<ResultBean<Object>>(this, commonLoadingDialog) {
            @Override
            public void onSuccess(ResultBean<Object> result) {
                if (HttpResultHandler.handler(getContext(), result)) {
                    EventBus.getDefault().post(new UpdatePersonalDataEvent());
                    MyToastUtils.showSuccessToast("资料更新成功");
                }
            }
        });
    }

    /**
     * Delivered on the main thread. Reloading after each update keeps the labels and userBean in
     * step with what the server now holds.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UpdatePersonalDataEvent event) {
        getUserData();
    }
}
