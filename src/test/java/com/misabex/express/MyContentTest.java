/*
 * Exercises the Me tab's personal lists (uploaded images, designs, favourites and the sample list)
 * through their list screens and the account api. open grants permissions, mounts storage, drains
 * pending activity starts and then navigates to a list. row and longPress wait for the
 * RecyclerView holder at a position and read or touch its itemView. like and post seed favourites
 * and samples with the account token. The upload tests answer the album or camera intent with a
 * real image file before cropping it.
 */
package com.misabex.express;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.google.gson.JsonObject;
import com.misabex.express.ui.app.AppHelper;
import com.misabex.express.ui.igpexpress.index.me.child.mydesign.ListMyDesignFm;
import com.misabex.express.ui.igpexpress.index.me.child.myfavorites.ListMyFavoritesFm;
import com.misabex.express.ui.igpexpress.index.me.child.samplelist.ListSampleListFm;
import com.misabex.express.ui.igpexpress.product.ProductDetailFm;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;

import javax.imageio.ImageIO;

import apphost.AppHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My images, my designs, my favourites and the sample list, opened from the Me tab. */
public class MyContentTest extends AppTest {

    @Test
    public void viewMyImages() {
        open("My images");
        // The first image's texts include its id, its title and its 8x8 size.
        waitFor(() -> row(0).contains("IMG000001 Topic Logo") && row(0).contains("8x8"));
    }

    @Test
    public void uploadImageFromGallery() throws Exception {
        open("My images");
        // Waiting for the list to load keeps the upload menu from racing the first request.
        row(0);
        tap("Upload");
        tap("Choose from album");
        File picked = new File(main.getCacheDir(), "picked.png");
        // A real 4x3 PNG is written so the uploaded row can show its size and type.
        ImageIO.write(new BufferedImage(4, 3, BufferedImage.TYPE_INT_RGB), "png", picked);
        ShadowActivity.IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // The picked file's Uri comes back as the result data, as an album app would return it.
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        crop(picked);
        alert("The image has been uploaded");
        assertTrue(row(0).contains("Topic My image") && row(0).contains("4x3") && row(0).contains("png"));
        // The new upload is listed first and the earlier image moves to the second row.
        assertTrue(row(1).contains("IMG000001"));
    }

    @Test
    public void deleteImage() {
        open("My images");
        longPress(0);
        tap("OK");
        alert("The image has been deleted");
        // The only image is gone, so the empty-state text shows.
        viewWithText("Nothing here yet");
    }

    @Test
    public void viewMyDesignsAndOpenOne() {
        open("My designs");
        waitFor(() -> row(1).contains("Team Mug"));
        assertTrue(row(0).contains("Event T-Shirt"));
        RecyclerView rv = list();
        // Equal tops show the two designs side by side, in one row of a grid.
        assertEquals(rv.getChildAt(0).getTop(), rv.getChildAt(1).getTop());
        rv.findViewHolderForAdapterPosition(1).itemView.performClick();
        final ProductDetailFm detail = top(ProductDetailFm.class);
        waitFor(() -> detail.getLongId() != null);
        // Opening a design loads the detail screen with that design's long id.
        assertEquals("7000501", detail.getLongId());
    }

    @Test
    public void deleteDesign() {
        open("My designs");
        waitFor(() -> row(1).contains("Team Mug"));
        longPress(1);
        // The long press opens a confirmation dialog and leaves the list on top instead of opening
        // the detail.
        assertTrue(main.getTopFragment() instanceof ListMyDesignFm);
        tap("OK");
        alert("The design has been deleted");
        waitFor(() -> list().getAdapter().getItemCount() == 1);
        assertTrue(row(0).contains("Event T-Shirt"));
    }

    @Test
    public void viewFavouritesAndOpenOne() throws Exception {
        logIn();
        // The product is liked through the api first, so the favourites list has a row to show.
        like("101");
        open("My favourites");
        waitFor(() -> row(0).contains("Ceramic Mug 11oz Model: 101"));
        list().findViewHolderForAdapterPosition(0).itemView.performClick();
        final ProductDetailFm detail = top(ProductDetailFm.class);
        waitFor(() -> detail.getLongId() != null);
        assertEquals("9000101", detail.getLongId());
    }

    @Test
    public void removeFavourite() throws Exception {
        logIn();
        like("101");
        open("My favourites");
        longPress(0);
        assertTrue(main.getTopFragment() instanceof ListMyFavoritesFm);
        tap("OK");
        viewWithText("Nothing here yet");
    }

    @Test
    public void removeSample() {
        logIn();
        assertTrue(post("checkout/cart/addcart", "token=" + AppHelper.getAccountToken()
                + "&product_id=201&color=%23FFFFFF&size=M&quantity=30&sample=1").get("success").getAsBoolean());
        open("My sample list");
        longPress(0);
        assertTrue(main.getTopFragment() instanceof ListSampleListFm);
        tap("OK");
        viewWithText("Nothing here yet");
    }

    // ---- rules

    /** Another account's design, image and favourite are refused; the owner still has them. */
    @Test
    public void anotherAccountCannotDeleteMyItems() throws Exception {
        logIn();
        like("101");
        // The owner's wish id is read so the other account can try to delete that exact favourite.
        String wish = post("account/wishlist", "token=" + AppHelper.getAccountToken())
                .getAsJsonObject("data").getAsJsonArray("products").get(0).getAsJsonObject().get("wish_id").getAsString();
        // Registering a second account yields the token used for the refused deletes.
        String other = post("account/register", "email=other@example.com&password=x")
                .getAsJsonObject("data").get("token").getAsString();
        assertFalse(post("account/mydesign/delete", "token=" + other + "&long_id=7000501").get("success").getAsBoolean());
        assertFalse(post("account/album/delete", "token=" + other + "&album_id=1").get("success").getAsBoolean());
        assertFalse(post("account/wishlist/delete", "token=" + other + "&wish_id=" + wish).get("success").getAsBoolean());
        open("My designs");
        // The owner's designs still list both rows after the refused delete.
        waitFor(() -> row(1).contains("Team Mug"));
    }

    /** The list routes read "page " and "pagesize " (trailing space, as the app sends them). */
    @Test
    public void favouritesArePaged() throws Exception {
        logIn();
        like("101");
        like("102");
        like("201");
        // Worked paging: three likes with a page size of 2 leave one product for page 2. That
        // product is 101, the first one liked.
        JsonObject page2 = post("account/wishlist", "token=" + AppHelper.getAccountToken() + "&pagesize+=2&page+=2").getAsJsonObject("data");
        assertEquals(3, page2.get("total").getAsInt());
        assertEquals("101", page2.getAsJsonArray("products").get(0).getAsJsonObject().get("product_id").getAsString());
        assertEquals(1, page2.getAsJsonArray("products").size());
        open("My favourites");
        // The screen itself loads all three favourites.
        waitFor(() -> list().getAdapter().getItemCount() == 3);
    }

    /** An image already gone shows the backend's message and the list keeps its row. */
    @Test
    public void deletingAGoneImageShowsTheError() throws Exception {
        open("My images");
        row(0);
        // The image is deleted through the api after the list has loaded, so its row is still
        // shown when the delete is tried.
        post("account/album/delete", "token=" + AppHelper.getAccountToken() + "&album_id=1");
        longPress(0);
        tap("OK");
        alert("Image not found");
        assertTrue(row(0).contains("IMG000001"));
    }

    /** The camera path asks for the camera permission only and crops the photo it wrote. */
    @Test
    public void uploadImageFromCamera() throws Exception {
        open("My images");
        row(0);
        tap("Upload");
        tap("Take photo");
        Intent capture = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // The app names the photo's file in EXTRA_OUTPUT; the test writes a 5x2 JPEG there, as a
        // camera app would.
        File photo = new File(((Uri) capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        ImageIO.write(new BufferedImage(5, 2, BufferedImage.TYPE_INT_RGB), "jpg", photo);
        // The result carries no data, because the photo is at the output path.
        shadowOf(main).receiveResult(capture, Activity.RESULT_OK, null);
        crop(photo);
        alert("The image has been uploaded");
        assertTrue(row(0).contains("5x2") && row(0).contains("jpg"));
    }

    // ---- helpers

    /** Logs in (unless already), then opens the Me tab's row with this title. */
    private void open(String rowTitle) {
        if (!AppHelper.isLoggedIn()) logIn();
        // Granting these permissions and mounting storage keep the upload paths from stopping at a
        // permission prompt or a storage check.
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        while (shadowOf(main).getNextStartedActivityForResult() != null) continue; // the splash's start of this screen
        tap("Me");
        tap(rowTitle);
    }

    private RecyclerView list() {
        // The list is the top fragment's RecyclerView, whichever Me screen is open.
        return main.getTopFragment().getView().findViewById(R.id.rv);
    }

    /** The shown texts of the list's row at this position, once it is there. */
    private String row(final int pos) {
        waitFor(() -> list().findViewHolderForAdapterPosition(pos) != null);
        // The row's texts are joined with single spaces and trimmed, so contains can match several
        // adjacent texts.
        return text(list().findViewHolderForAdapterPosition(pos).itemView, "%s ").trim();
    }

    /** Holds a finger on the row past the long-press time, then lifts it. */
    private void longPress(int pos) {
        row(pos);
        View v = list().findViewHolderForAdapterPosition(pos).itemView;
        v.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 1, 1, 0));
        // Idling the main looper for a second, longer than the long-press timeout, lets the long
        // click fire before the finger lifts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        v.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 1, 1, 0));
        AppHost.idle();
    }

    private void like(String productId) throws Exception {
        assertTrue(post("product/like", "token=" + AppHelper.getAccountToken() + "&product_id=" + productId).get("success").getAsBoolean());
    }
}
