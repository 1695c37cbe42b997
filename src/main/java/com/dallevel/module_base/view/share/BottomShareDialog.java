/*
 * The dialog sits at the bottom at full width, with three buttons: two call share with a WeChat
 * target and the third only dismisses. share builds a Umeng ShareAction for the activity, adds an
 * image or a web card by content type, and toasts the outcome from its listener. Content must be
 * set with setShareContentVo before a tap; without it a tap only closes the dialog.
 */
package com.dallevel.module_base.view.share;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.dallevel.module_base.R;
import com.dallevel.module_base.third.listener.umeng.ShareContentType;
import com.dallevel.module_base.third.listener.umeng.ShareContentVo;
import com.dallevel.module_base.utils.ToastUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

/**
 * A bottom sheet of share targets (WeChat friends, WeChat moments); a tap shares the content and
 * closes the sheet.
 */
public class BottomShareDialog extends Dialog {
    private final Activity activity;
    private ShareContentVo shareContentVo;

    public BottomShareDialog(Activity activity) {
        super(activity, R.style.CustomDialog);
        this.activity = activity;
        setContentView(R.layout.dialog_bottom_share);
        if (getWindow() != null) {
            getWindow().setGravity(Gravity.BOTTOM);
            // MATCH_PARENT width makes the sheet span the screen; the height follows its content.
            getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
        findViewById(R.id.tv_share_wechat).setOnClickListener(v -> share(SHARE_MEDIA.WEIXIN));
        findViewById(R.id.tv_share_circle).setOnClickListener(v -> share(SHARE_MEDIA.WEIXIN_CIRCLE));
        findViewById(R.id.tv_share_cancel).setOnClickListener(v -> dismiss());
    }

    public void setShareContentVo(ShareContentVo shareContentVo) {
        this.shareContentVo = shareContentVo;
    }

    public ShareContentVo getShareContentVo() {
        return shareContentVo;
    }

    private void share(SHARE_MEDIA platform) {
        if (shareContentVo != null) {
            ShareAction action = new ShareAction(activity).setPlatform(platform).setCallback(new UMShareListener() {
                @Override
                public void onStart(SHARE_MEDIA media) {
                }

                @Override
                public void onResult(SHARE_MEDIA media) {
                    ToastUtils.show("分享成功");
                }

                @Override
                public void onError(SHARE_MEDIA media, Throwable t) {
                    ToastUtils.show("分享失败");
                }

                @Override
                public void onCancel(SHARE_MEDIA media) {
                    ToastUtils.show("分享取消");
                }
            });
            // Any type other than IMAGE is shared as a web link with a title, a description and a
            // thumbnail taken from the icon URL.
            if (shareContentVo.getShareContentType() == ShareContentType.IMAGE) {
                action.withMedia(new UMImage(activity, shareContentVo.getImage()));
            } else {
                UMWeb web = new UMWeb(shareContentVo.getH5Url());
                web.setTitle(shareContentVo.getTitle());
                web.setDescription(shareContentVo.getDes());
                web.setThumb(new UMImage(activity, shareContentVo.getIconUrl()));
                action.withMedia(web);
            }
            action.share();
        }
        // Dismisses right after share() returns, whether or not content was set; the success,
        // failure and cancel toasts come from the listener, not from here.
        dismiss();
    }
}
