/*
 * Shows the account's album as a vertical list and lets the user upload a new picture or delete
 * one with a long press. Setup builds a single-section DelegateAdapter over mResultList and asks
 * the controller for the album; pull-to-refresh asks again. Uploading goes from a chooser, through
 * camera or gallery after runtime permission, to a crop screen; onActivityResult then stores the
 * cropped file in mFile and posts the upload. The controller reads that file through
 * getInputFileinfo and the item to delete through getResult, and answers through onLoadImages and
 * onAccountAlbumUpload.
 */
package com.misabex.express.ui.igpexpress.index.me.child.myimages;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Bind;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.allen.library.SuperTextView;
import com.blankj.utilcode.util.SDCardUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.misabex.express.R;
import com.misabex.express.base.BaseController;
import com.misabex.express.base.BaseFragment;
import com.misabex.express.config.CustomApplication;
import com.misabex.express.controller.IGPController;
import com.misabex.express.ui.igpexpress.index.home.child.adapter.SubAdapter;
import com.misabex.express.ui.igpexpress.index.home.child.viewholder.MainViewHolder;
import com.misabex.express.utils.ContentView;
import com.misabex.express.utils.FileUtil;
import com.misabex.express.widget.springview.KusdomSpringViewHeader;
import com.misabex.express.widget.statefullayout.IGPExStatefulLayout;
import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.app.TakePhotoImpl;
import com.liaoinstan.springview.widget.SpringView;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.wang.avi.AVLoadingIndicatorView;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

@ContentView(R.layout.fm_igpexpress_list)
public class ListMyImagesFm extends BaseFragment<IGPController.IGPUiCallbacks> implements IGPController.AccountImagesUI {

    private static final boolean IMAGEVIEW_LAYOUT = true;

    @Bind(R.id.rv)                  RecyclerView   mRv;
    @Bind(R.id.loading)             AVLoadingIndicatorView loading;
    @Bind(R.id.stateful)            IGPExStatefulLayout                mStatefulLayout;
    @Bind(R.id.refresh_layout)      SpringView                         mRefreshLayout;

    private DelegateAdapter delegateAdapter;
    private List<DelegateAdapter.Adapter> adapters;
    private SubAdapter resultAdapter;
    /**
     * resultAdapter reads this field at bind time. onLoadImages swaps in a new list and
     * onAccountAlbumUpload edits the list in place. Because getItemCount reads the field on every
     * call, both changes show after notifyDataSetChanged.
     */
    private List<AccountAlbumData.Result> mResultList = new ArrayList<>();

    /**
     * Created on first use by getTakePhoto and kept, so onActivityResult forwards results to the
     * same instance that started the capture or pick.
     */
    private TakePhoto mTakePhoto;
    private RxPermissions rxPermission;
    /**
     * Cropped image waiting for upload. It is set in onActivityResult just before
     * postAccountAlbumUpload and handed to the controller by getInputFileinfo.
     */
    private File mFile;
    /**
     * Row confirmed for deletion in the long-press dialog, which the controller reads through
     * getResult.
     */
    private AccountAlbumData.Result mResult;

    public static ListMyImagesFm newInstance() {
        Bundle bundle = new Bundle();
        ListMyImagesFm fragment = new ListMyImagesFm();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initializeViews(Bundle savedInstanceState) {
        // Order matters here: updateUI must create resultAdapter before the first
        // postAccountAlbum, because onLoadImages calls notifyDataSetChanged on it.
        super.initializeViews(savedInstanceState);
        //权限
        rxPermission = new RxPermissions(getActivity());
        // The refresh header moves with the finger. onLoadmore is empty, so only the pull-down
        // refresh sends a request.
        mRefreshLayout.setType(SpringView.Type.FOLLOW);
        mRefreshLayout.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                getCallbacks().postAccountAlbum();
            }

            @Override
            public void onLoadmore() {
            }
        });
        mRefreshLayout.setHeader(new KusdomSpringViewHeader(getActivity()));
        updateUI();
        getCallbacks().postAccountAlbum();
    }

    /**
     * 更新界面
     */
    private void updateUI() {
        // This also runs on a language change, so titles are read again from resources and a new
        // DelegateAdapter and resultAdapter are built around the same mResultList.
        getView().setBackgroundColor(getResources().getColor(R.color.md_grey_100));
        /**
         * 顶部
         */
        mTitlebar.setTitleText(R.string.label_my_img);
        mTitlebar.setRightText(R.string.label_upload);
        // Tapping the right title text opens the chooser for the upload source.
        mTitlebar.getRightCtv().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectPhotoSource();
            }
        });
        /**
         * 内容
         */
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(getActivity());
        mRv.setLayoutManager(layoutManager);
        //设置回收复用池大小，（如果一屏内相同类型的 View 个数比较多，需要设置一个合适的大小，防止来回滚动时重新创建 View）
        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        mRv.setRecycledViewPool(viewPool);
        // Keeps up to 100 recycled views of view type 0, so scrolling back and forth can reuse
        // rows instead of inflating them again.
        viewPool.setMaxRecycledViews(0, 100);
        delegateAdapter = new DelegateAdapter(layoutManager, false);
        mRv.setAdapter(delegateAdapter);
        mRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            }
        });
        adapters = new LinkedList<>();

        // One linear section with a 1-pixel divider between rows and no outer margin.
        LinearLayoutHelper resultHelper = new LinearLayoutHelper();
        resultHelper.setDividerHeight(1);
        resultHelper.setMargin(0, 0, 0, 0);
        // The count given to the constructor is only the size at build time. getItemCount is
        // overridden to read mResultList on each call, so later list replacements are picked up.
        resultAdapter = new SubAdapter(getActivity(), resultHelper, mResultList.size()) {
            @Override
            public int getItemCount() {
                return mResultList.size();
            }

            @Override
            public MainViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new MainViewHolder(LayoutInflater.from(getActivity())
                        .inflate(R.layout.lay_item_my_images, parent, false));
            }

            @Override
            public void onBindViewHolder(MainViewHolder holder, final int position) {
                super.onBindViewHolder(holder, position);
                final AccountAlbumData.Result result = mResultList.get(position);
                // Views are found on every bind instead of being cached in the holder, because
                // MainViewHolder is shared with other lists.
                ImageView iv_img = holder.itemView.findViewById(R.id.iv);

                SuperTextView stv_album_no = holder.itemView.findViewById(R.id.stv_album_no);
                SuperTextView stv_topic = holder.itemView.findViewById(R.id.stv_topic);
                SuperTextView stv_size_pixel = holder.itemView.findViewById(R.id.stv_size_pixel);
                SuperTextView stv_file_size = holder.itemView.findViewById(R.id.stv_file_size);
                SuperTextView stv_file_ext = holder.itemView.findViewById(R.id.stv_file_ext);

                // The labels are display-only. Making them non-clickable lets touches fall through
                // to itemView, whose long-press listener opens the delete dialog.
                stv_album_no.setClickable(false);
                stv_topic.setClickable(false);
                stv_size_pixel.setClickable(false);
                stv_file_size.setClickable(false);
                stv_file_ext.setClickable(false);


                // Loads the thumbnail URL and caches it on disk. It shows the placeholder, then a
                // 30%-scale preview, then the full thumbnail.
                Glide.with(getContext())
                        .load(result.getThumb())
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .crossFade()
                        .placeholder(R.drawable.ic_placeholder_1000_1000)
                        .thumbnail(0.3f)
                        .into(iv_img);

                stv_album_no.setRightString(result.getAlbum_no());
                stv_topic.setRightString(result.getTopic());
                stv_size_pixel.setRightString(result.getSize_pixel());
                stv_file_size.setRightString(result.getFile_size());
                stv_file_ext.setRightString(result.getFile_ext());

                holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        new MaterialDialog.Builder(getContext())
                                .content(R.string.label_ask_delete)
                                .positiveText(R.string.label_sure)
                                .onPositive(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(MaterialDialog dialog, DialogAction which) {
                                        dialog.dismiss();
                                        // Each row's listener captures its own result, so the
                                        // confirmed row is stored before the delete request and
                                        // the controller can fetch it.
                                        mResult = result;
                                        getCallbacks().postAccountAlbumDelete();
                                    }
                                })
                                .negativeText(R.string.label_cancel)
                                .onNegative(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(MaterialDialog dialog, DialogAction which) {
                                        dialog.dismiss();
                                    }
                                })
                                .show();
                        return false;
                    }
                });
            }
        };
        adapters.add(resultAdapter);
        // The DelegateAdapter holds just this one sub-adapter.
        delegateAdapter.setAdapters(adapters);
    }


    /**
     * 更改头像方式
     */
    private void selectPhotoSource() {
        new MaterialDialog.Builder(getContext())
                .items(R.array.update_avatar)
                .itemsCallback(new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
                        // The target file is created before either branch runs. If external
                        // storage is unavailable, getOriginUri returns null and the choice does
                        // nothing. The gallery branch does not use originUri.
                        final Uri originUri = getOriginUri();
                        if (originUri == null) {
                            return;
                        }
                        // Item 0 of R.array.update_avatar captures with the camera into originUri.
                        // Any other item picks from the gallery.
                        if (position == 0) {
                            //拍照
                            rxPermission.requestEach(Manifest.permission.CAMERA)
                                    .subscribe(new Consumer<Permission>() {
                                        @Override
                                        public void accept(Permission permission) throws Exception {
                                            // requestEach emits one Permission. If it is granted,
                                            // the capture starts. If it is denied but a rationale
                                            // may be shown, an info message appears. If it is
                                            // denied for good, nothing is shown.
                                            if (permission.granted) {
                                                getTakePhoto().onPickFromCapture(originUri);
                                            } else if (permission.shouldShowRequestPermissionRationale) {
                                                //no camera permission
                                                mSVProgressHUD.showInfoWithStatus(getString(R.string.label_no_camera_permission));
                                            }
                                        }
                                    });
                        } else {
                            // request merges the three permissions into one Boolean. The gallery
                            // opens only if all of them are granted.
                            rxPermission.request(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                                    .subscribe(new Consumer<Boolean>() {
                                        @Override
                                        public void accept(@NonNull Boolean granted) throws Exception {
                                            if (granted) {
                                                getTakePhoto().onPickFromGallery();
                                            }
                                        }
                                    });
                        }
                    }
                }).show();
    }

    /**
     * 生成拍照图片文件
     *
     * @return 图片文件uri，SD卡不可用时返回null
     */
    private Uri getOriginUri() {
        // The name is lazy_crop_ plus a fourteen-digit yyyyMMddHHmmss stamp plus .jpg, so the name
        // changes each second.
        String filename = "lazy_crop_" + (new SimpleDateFormat("yyyyMMddHHmmss")).format(new Date()) + ".jpg";
        if (SDCardUtils.isSDCardEnable()) {
            return Uri.fromFile(FileUtil.createImageFile(getActivity(), filename));
        }
        return null;
    }

    private TakePhoto getTakePhoto() {
        // takeSuccess receives the captured or picked image path and passes it to UCrop. Failures
        // show the message from TakePhoto, and a cancel does nothing.
        if (mTakePhoto == null) {
            mTakePhoto = new TakePhotoImpl(this, new TakePhoto.TakeResultListener() {
                @Override
                public void takeSuccess(String imagePath) {
                    // The crop output goes to a new file whose extension comes from the source
                    // image's type, as returned by FileUtil.getImageType.
                    UCrop uCrop = UCrop.of(getUriByPath(imagePath), getCropOutputUri(FileUtil.getImageType(new File(imagePath).getPath())));
                    // The crop frame keeps the source image's aspect ratio instead of a fixed
                    // ratio.
                    uCrop.useSourceImageAspectRatio();
                    UCrop.Options options = new UCrop.Options();
                    options.setAllowedGestures(UCropActivity.SCALE, UCropActivity.ROTATE, UCropActivity.SCALE);
                    options.setStatusBarColor(getResources().getColor(R.color.md_black));
                    options.setToolbarColor(getResources().getColor(R.color.md_black));
                    options.setToolbarTitle(getString(R.string.label_crop));
                    // JPEG-style compression quality from 0 to 100, here 80.
                    options.setCompressionQuality(80);//裁剪的图片质量大小
                    uCrop.withOptions(options);
                    // onActivityResult handles the crop result by its request code,
                    // UCrop.REQUEST_CROP.
                    uCrop.start(getActivity());
                }

                @Override
                public void takeFail(String message) {
                    mSVProgressHUD.showErrorWithStatus(message);
                }

                @Override
                public void takeCancel() {

                }
            });
        }
        return mTakePhoto;
    }

    private Uri getUriByPath(String imagePath) {
        return Uri.fromFile(new File(imagePath));
    }


    /**
     * 生成裁剪后图片的保存路径
     *
     * @return SD卡不可用时返回null
     */
    @SuppressLint("SimpleDateFormat")
    private Uri getCropOutputUri(String imageType) {
        // The name is camera_photo_kusdom_ plus a yyyyMMddHHmmss stamp plus the given type, so a
        // type of png gives a name ending in .png.
        String filename = "camera_photo_kusdom_" + (new SimpleDateFormat("yyyyMMddHHmmss")).format(new Date()) + "." + imageType;
        if (SDCardUtils.isSDCardEnable()) {
            return Uri.fromFile(FileUtil.createImageFile(getActivity(), filename));
        }
        return null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result goes to TakePhoto first, so camera and gallery results reach takeSuccess.
        // Crop results are then handled below by request code.
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
        //裁剪图片成功
        if (resultCode == Activity.RESULT_OK && requestCode == UCrop.REQUEST_CROP) {
            final Uri resultUri = UCrop.getOutput(data);
            // The file must be stored before postAccountAlbumUpload, because the controller
            // fetches it through getInputFileinfo.
            mFile = new File(resultUri.getPath());
            getCallbacks().postAccountAlbumUpload();
        } else if (resultCode == UCrop.RESULT_ERROR) {
            // UCrop reports crop failures with RESULT_ERROR, and the Throwable's message is shown.
            final Throwable cropError = UCrop.getError(data);
            mSVProgressHUD.showErrorWithStatus(cropError.getMessage());
        }
    }

    @Override
    protected BaseController getController() {
        return CustomApplication.getInstance().getMainController().getIGPController();
    }

    @Override
    public void onAppLanguageUpdate() {
        // Rebuilds the title bar texts and the list adapters so they use the new language's
        // strings.
        updateUI();
    }

    @Override
    public void onAppAccountUpdate() {

    }




    @Override
    public void onLoadImages(AccountAlbumData results) {
        // The refresh animation is stopped before any other check, so a null response or a
        // detached view still ends the pull-to-refresh.
        if (mRefreshLayout != null) {
            mRefreshLayout.onFinishFreshAndLoad();
        }
        // mStatefulLayout is null after unbind, so responses that arrive once the view is gone are
        // ignored.
        if (results == null || mStatefulLayout == null) {
            return;
        }

        // A null results list keeps the rows already shown.
        if (results.getResults() != null) {
            mResultList = results.getResults();
            resultAdapter.notifyDataSetChanged();
        }

        // Content or empty state is decided by getTotal, not by the list size. A total of 0 shows
        // the "nothing" text.
        if (results.getTotal() > 0) {
            mStatefulLayout.showContent();
        } else {
            mStatefulLayout.setEmptyText(getString(R.string.label_nothing));
            mStatefulLayout.showEmpty();
        }
    }

    @Override
    public void showLoading(boolean pullToRefresh) {
        // The flag shows the loading indicator when true and removes it from layout when false.
        // The check skips the call once the view has been unbound.
        if (loading != null) {
            loading.setVisibility(pullToRefresh ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void showAlert(String errorMessage) {
        // There is no context once the fragment is detached, so the alert is skipped then.
        if (getContext() != null) {
            new MaterialDialog.Builder(getContext())
                    .content(errorMessage)
                    .positiveText(R.string.label_sure)
                    .show();
        }
    }

    @Override
    public void onAccountAlbumUpload(AccountAlbumData.Result result) {
        //更新new image
        if (mStatefulLayout != null) {
            mStatefulLayout.showContent();
        }
        // Puts the new item first. For example, [A, B] plus upload N gives [N, A, B]. A temporary
        // list is needed because mResultList is cleared before it is refilled in place.
        List<AccountAlbumData.Result> list = new ArrayList<>();
        list.add(result);
        list.addAll(mResultList);
        mResultList.clear();
        mResultList.addAll(list);
        resultAdapter.notifyDataSetChanged();
    }

    @Override
    public File getInputFileinfo() {
        return mFile;
    }

    @Override
    public AccountAlbumData.Result getResult() {
        return mResult;
    }
}
