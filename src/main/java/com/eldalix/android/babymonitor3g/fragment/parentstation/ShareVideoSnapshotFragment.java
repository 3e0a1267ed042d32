/*
 * Shows a full-screen dialog with a video snapshot, lets the user place one sticker on it, and
 * saves or shares the result as a watermarked JPEG. The caller sets the static snapshot and
 * fitScreen fields before the view is created, because onCreateView reads them to display the
 * image. Both the save and share buttons go through createWatermarkedBitmap, which copies the
 * snapshot, paints the sticker layer onto it, and then draws the watermark. On dismiss, the dialog
 * unlocks screen orientation and tells the parent PSPreviewVideoFragment that the share screen is
 * closed.
 */
package com.eldalix.android.babymonitor3g.fragment.parentstation;

import butterknife.ButterKnife;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.VectorDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import app.icons.AppUtils;

import butterknife.BindView;

import com.eldalix.android.babymonitor3g.R;
import com.xiaopo.flying.sticker.BitmapStickerIcon;
import com.xiaopo.flying.sticker.DrawableSticker;
import com.xiaopo.flying.sticker.StickerView;

import app.settings.prefs.BaseDialogFragment;
import app.pairing.listeners.MediaScanListener;
import app.pairing.listeners.ShareAnimationLayoutListener;
import app.pairing.listeners.StickerListener;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ShareVideoSnapshotFragment extends BaseDialogFragment {

    @BindView(R.id.image)
    public ImageView mImage;

    @BindView(R.id.btnSticker)
    public ImageView mBtnSticker;

    @BindView(R.id.btnShare)
    public TextView mBtnShare;

    @BindView(R.id.btnSaveImage)
    public TextView mBtnSave;

    @BindView(R.id.shareScreenAnimationLayout)
    public LinearLayout shareScreenAnimationLayout;

    @BindView(R.id.shareScreenAnimationTop)
    public View shareScreenAnimationTop;

    @BindView(R.id.shareScreenAnimationBottom)
    public View shareScreenAnimationBottom;

    @BindView(R.id.btnExitCross)
    public ImageView btnExitCross;

    @BindView(R.id.bottomBar)
    public LinearLayout bottomBar;

    @BindView(R.id.sticker_view)
    public StickerView mStickerView;

    /**
     * Becomes true on the first sticker-button press and stays true, so every later save or share
     * paints the sticker layer.
     */
    public boolean stickerAdded;

    /**
     * Static, so it is shared by all instances; createWatermarkedBitmap calls copy on it and
     * throws NullPointerException if it is still null.
     */
    public static Bitmap snapshot;

    /**
     * Chooses FIT_CENTER (true) or CENTER_CROP (false) for the image, which also decides the
     * matrix used to map the sticker back onto the snapshot.
     */
    public static boolean fitScreen;
    /**
     * The target folder is the first non-null external media dir, falling back to the internal
     * files dir. The file is named from the app name, "_photo_" and a yyyyMMdd_HHmmss stamp, and
     * is written as JPEG at quality 90. Two saves in the same second write to the same file name.
     */
    public static void saveToGallery(ShareVideoSnapshotFragment fragment) {
        AppUtils.logUiAction(fragment.getActivity(), "button_press", "parentStation_shareScreenshotFromVideoSaved");
        Bitmap mergedSnapshot = fragment.createWatermarkedBitmap();
        String timeStampFormat = "yyyyMMdd_HHmmss";
        SimpleDateFormat sdf = new SimpleDateFormat(timeStampFormat);
        String timeStamp = sdf.format(new Date());

        Context context = fragment.getContext();
        ArrayList<File> results = new ArrayList();
        File[] externalDirs = context.getExternalMediaDirs();

        // Entries of getExternalMediaDirs can be null when a storage volume is unavailable, so
        // only usable ones are kept.
        for (File file : externalDirs) {
            if (file != null && file.getPath() != null) {
                results.add(file);
            }
        }
        if (results.size() < 1) {
            results.add(context.getFilesDir());
        }
        File folder = results.get(0);
        String fileName = fragment.getString(R.string.app_name) + "_photo_" + timeStamp + ".jpg";
        File file = new File(folder, fileName);
        try {
            if (!folder.exists()) {
                folder.mkdirs();
            }
            // createNewFile just returns false if the file exists; the stream below truncates and
            // overwrites it either way.
            file.createNewFile();
            FileOutputStream out = new FileOutputStream(file);
            mergedSnapshot.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.close();
            // Registers the new file with the media scanner and passes the fragment to
            // MediaScanListener for the completion callback.
            MediaScannerConnection.scanFile(fragment.getActivity(),
                    new String[]{file.getPath()},
                    new String[]{"image/jpeg"},
                    new MediaScanListener(fragment));
            fragment.getContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
            Toast.makeText(fragment.getContext(), fragment.getString(R.string.ps_video_snapshot_done), Toast.LENGTH_LONG).show();
        } catch (IOException e) {
            e.printStackTrace();
            // Any write failure shows the exception text to the user instead of the success toast.
            Toast.makeText(fragment.getContext(), e.toString(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Uses INVISIBLE rather than GONE so the layout does not change. createWatermarkedBitmap calls
     * this around rendering the sticker view so the controls are hidden only while that bitmap is
     * captured.
     */
    public final void setControlsHidden(boolean hide) {
        if (hide) {
            btnExitCross.setVisibility(View.INVISIBLE);
            bottomBar.setVisibility(View.INVISIBLE);
        } else {
            btnExitCross.setVisibility(View.VISIBLE);
            bottomBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Works on a mutable copy, so the static snapshot stays unchanged between calls. The sticker
     * is drawn before the watermark, so the watermark ends up on top.
     */
    public final Bitmap createWatermarkedBitmap() {
        Bitmap mergedSnapshot = ShareVideoSnapshotFragment.snapshot.copy(snapshot.getConfig(), true);
        Canvas canvas = new Canvas(mergedSnapshot);
        if(stickerAdded) {
            // sticker drawing here
            setControlsHidden(true);
            Bitmap stickerMap = mStickerView.createBitmap();
            stickerMap.setDensity((int) ((float) stickerMap.getDensity() * 1f));
            setControlsHidden(false);
            // The sticker view holds the image, so its picture is mapped back through the image's
            // scaling (fit or crop) onto the snapshot's pixels.
            Matrix viewToSnapshot = new Matrix();
            // The inverse of the ImageView matrix maps view pixels to snapshot pixels. For
            // example, FIT_CENTER shows a 1920-wide snapshot in a 1080-wide view at scale 0.5625,
            // so the inverse scales the sticker layer up by about 1.778.
            mImage.getImageMatrix().invert(viewToSnapshot);
            canvas.drawBitmap(stickerMap, viewToSnapshot, null);
        }
        // watermark size and margin scale with the longer side of the snapshot
        final float wrapperSize = (canvas.getWidth() > canvas.getHeight()) ? canvas.getWidth() : canvas.getHeight();
        final float markSizeMutliplier = 0.0046f;
        float watermarkDimensions = wrapperSize / this.getContext().getResources().getDisplayMetrics().density * markSizeMutliplier;
        final float borderMultiplier = 0.016f;
        final float border = wrapperSize / this.getContext().getResources().getDisplayMetrics().density * borderMultiplier;

        final Drawable watermark = ContextCompat.getDrawable(this.getContext(), R.drawable.fragment_share_image_watermark);
        Bitmap watermarkBitmap;
        // Both vector branches rasterize the drawable at its intrinsic size times
        // watermarkDimensions; a 100 px wide drawable at 2.944 becomes 294 px. Any other drawable
        // type throws, and that exception leaves the click handler.
        if (watermark instanceof VectorDrawableCompat) {
            final int width = (int) ((float) watermark.getIntrinsicWidth() * watermarkDimensions);
            final int height = (int) ((float) watermark.getIntrinsicHeight() * watermarkDimensions);
            watermarkBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            final Canvas watermarkCanvas = new Canvas(watermarkBitmap);
            watermark.setBounds(0, 0, watermarkCanvas.getWidth(), watermarkCanvas.getHeight());
            watermark.draw(watermarkCanvas);
        } else if (Build.VERSION.SDK_INT >= 21 && (watermark instanceof VectorDrawable)) {
            final int width = (int) ((float) watermark.getIntrinsicWidth() * watermarkDimensions);
            final int height = (int) ((float) watermark.getIntrinsicHeight() * watermarkDimensions);
            watermarkBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            final Canvas watermarkCanvas = new Canvas(watermarkBitmap);
            watermark.setBounds(0, 0, watermarkCanvas.getWidth(), watermarkCanvas.getHeight());
            watermark.draw(watermarkCanvas);
        } else {
            throw new IllegalArgumentException("unsupported drawable type");
        }
        // Places the watermark in the bottom-left corner, inset by the border. With a 294 px tall
        // mark on a 1080 px snapshot, the top edge is at 1080-294-10.24 = 775.76.
        canvas.drawBitmap(watermarkBitmap, border, (canvas.getHeight() - watermarkBitmap.getHeight() - border),null);
        return mergedSnapshot;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Keeps the orientation fixed while the dialog is shown; onDismiss resets it to
        // unspecified.
        AppUtils.lockOrientation(getActivity());

    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // STYLE_NO_FRAME with the app theme makes the dialog cover the screen without a frame.
        this.setStyle(STYLE_NO_FRAME, R.style.Theme_Mainactivitytheme);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_share_image, container, false);
        ButterKnife.bind(this, v);
        // Writes the watermarked image to cache/photos/photo.jpg, turns it into a content URI
        // through the package's ".photoprovider" FileProvider authority, and opens a share
        // chooser.
        mBtnShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.logUiAction(getActivity(), "button_press", "parentStation_shareScreenshotFromVideoShared");
                Bitmap mergedSnapshot = createWatermarkedBitmap();
                File cacheFolder = new File(getContext().getCacheDir(), "photos");
                File cameraFile = new File(cacheFolder, "photo.jpg");
                try {
                    if(!cacheFolder.exists()){
                        cacheFolder.mkdirs();
                    }
                    // The fixed file name means each share overwrites the previous one.
                    cameraFile.createNewFile();
                    BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(cameraFile));
                    mergedSnapshot.compress(Bitmap.CompressFormat.JPEG, 90, bos);
                    bos.flush();
                    bos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(getContext(), e.toString(), Toast.LENGTH_LONG).show();
                    // Stops the share when the image could not be written.
                    return;
                }

                Uri uri;
                try {
                    String authority = getContext().getPackageName() + ".photoprovider";
                    uri = FileProvider.getUriForFile(getContext(), authority, cameraFile);
                } catch (Exception exception) {
                    new StringBuilder()
                            .append("Cannot find file ")
                            .append(cameraFile.toString())
                            .append(". Cannot share photo.")
                            .toString();
                    // If FileProvider cannot map the file, the share is abandoned.
                    return;
                }

                // Guards getString and startActivity, which need the fragment to be attached.
                if (isAdded()) {
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.putExtra(Intent.EXTRA_STREAM, uri);
                    intent.putExtra(Intent.EXTRA_SUBJECT, getContext().getString(R.string.share_email_subject));
                    intent.putExtra(Intent.EXTRA_TEXT, getContext().getString(R.string.share_email_body));
                    intent.setType("image/jpeg");
                    PackageManager pm = getContext().getPackageManager();
                    List<ResolveInfo> resInfoList = pm.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);

                    // The chooser target is unknown in advance, so read access is granted to every
                    // activity that can handle the send intent.
                    for (ResolveInfo resolveInfo : resInfoList) {
                        String packageName = resolveInfo.activityInfo.packageName;
                        getContext().grantUriPermission(packageName, uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    }
                    startActivity(
                        Intent.createChooser(
                            intent,
                            getString(R.string.ps_video_snapshot_share_image)
                        )
                    );
                }
            }
        });

        mBtnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareVideoSnapshotFragment.saveToGallery(ShareVideoSnapshotFragment.this);
            }
        });

        btnExitCross.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                ShareVideoSnapshotFragment.this.dismiss();
            }
        });

        // stickers
        if(AppUtils.isWithinFixedDateRange()){

            // The sticker button is offered only while AppUtils.isWithinFixedDateRange() is true;
            // otherwise it is GONE and takes no space.
            mBtnSticker.setVisibility(View.VISIBLE);
            mBtnSticker.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only one sticker can be added, because the button hides itself and the flag
                    // stays set.
                    if(!stickerAdded) {
                        stickerAdded = true;
                        mBtnSticker.setVisibility(View.INVISIBLE);
                        mStickerView.setLocked(false);
                        Drawable scaleRotateDrawable = ContextCompat.getDrawable(getContext(), R.drawable.ic_share_video_image_rotate_scale_button);
                        BitmapStickerIcon scaleIcon = new BitmapStickerIcon(scaleRotateDrawable);
                        scaleIcon.setIconExtraRadius(getResources().getDimension(R.dimen.sticker_control_radius));
                        mStickerView.setZoomIcon(scaleIcon);

                        Drawable deleteDrawable = ContextCompat.getDrawable(getContext(), R.drawable.ic_share_video_image_delete_button);
                        BitmapStickerIcon deleteIcon = new BitmapStickerIcon(deleteDrawable);
                        deleteIcon.setIconExtraRadius(getResources().getDimension(R.dimen.sticker_control_radius));
                        mStickerView.setDeleteIcon(deleteIcon);

                        // The flip control gets the blank holder drawable with no extra touch
                        // radius.
                        Drawable emptyDrawable = ContextCompat.getDrawable(getContext(), R.drawable.ic_close_mic_blank_holder);
                        BitmapStickerIcon FlipIcon = new BitmapStickerIcon(emptyDrawable);
                        FlipIcon.setIconExtraRadius(0);
                        mStickerView.setFlipIcon(FlipIcon);

                        Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.share_video_santa_head);
                        mStickerView.addSticker(new DrawableSticker(drawable));
                        mStickerView.setOnStickerOperationListener(new StickerListener(ShareVideoSnapshotFragment.this));
                    }
                }
            });
        } else {
            mBtnSticker.setVisibility(View.GONE);
        }

        if (snapshot != null) {
                // The Handler is created in onCreateView, so the runnable runs on that thread 10
                // ms later. If the snapshot is null, the image stays empty.
                final Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                  @Override
                  public void run() {
                    if(fitScreen) {
                      mImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    } else {
                      mImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    }
                    mImage.setImageBitmap(snapshot);
                  }
                }, 10);
            }
        // getExternalMediaDirs, used by saveToGallery, needs API 21, so saving is hidden and
        // disabled on older versions.
        if(Build.VERSION.SDK_INT < 21) {
            mBtnSave.setVisibility(View.INVISIBLE);
            mBtnSave.setClickable(false);
        }

        shareScreenAnimationLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ShareAnimationLayoutListener(this));

        return v;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // After the activity is gone there is nothing to reset. The cast below requires the parent
        // fragment to be a PSPreviewVideoFragment, or it throws.
        if (getActivity() != null) {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            PSPreviewVideoFragment parentFragment = (PSPreviewVideoFragment) this.getParentFragment();
            parentFragment.setShareScreenShown(false);
        }
    }


    @Override
    public void onResume() {
        super.onResume();
    }
}
