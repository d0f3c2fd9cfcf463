/*
 * Robolectric tests for the shop manager screen and its editors for the shop name, the
 * introduction and the head picture, plus the picture upload started for an order. Tests open
 * editors through the manager rows and check their checks, result codes, broadcasts and what the
 * server stores. They then hand the result back to the manager to see it update. The camera,
 * gallery and crop apps are played by feeding results to the upload screen in the order it starts
 * them: the source dialog, the source app, then the crop.
 */
package com.solletor.honeybee;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.solletor.honeybee.app.MyApplication;
import com.solletor.honeybee.ui.activity.HomeActivity;
import com.solletor.honeybee.ui.activity.SetShopIntroduceActivity;
import com.solletor.honeybee.ui.activity.SetShopNameActivity;
import com.solletor.honeybee.ui.activity.ShopManagerActivity;
import com.solletor.honeybee.ui.activity.UploadPicActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.URL;
import java.time.Duration;

/** Shop manager: name, introduction and head picture; the picture upload for an order. */
@RunWith(RobolectricTestRunner.class)
public class ShopManagerTest extends AppTestBase {
    /**
     * Past the introduction's 40-character limit; used both in the editor check and as the
     * server-refused introduction.
     */
    private static final String TOO_LONG = "Honey from the hill, packed by hand, sent"; // 41 characters

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String token() {
        // Read on every call, because the token only exists after the test has logged in.
        return MyApplication.getInstance().getUserDao().getToken(DEMO_PHONE);
    }

    /** What the server now holds for the demo shop. */
    private static String stored(String key) throws Exception {
        // Reads the server's shop record directly, so saves are checked where they land, not only
        // on screen.
        return call(api().getShopInfo(token())).getJSONObject("data").getString(key);
    }

    private ShopManagerActivity openManager() {
        logInDemo();
        ShopManagerActivity manager = start(ShopManagerActivity.class);
        // The shop name comes from the server, so waiting for it means the manager's reply has
        // been applied.
        waitFor(() -> "Demo Shop".equals(text(manager, R.id.tv_shop_title)));
        return manager;
    }

    /** Opens the editor a manager row starts, as the host would, with the intent it was given. */
    private <T extends Activity> T openRow(ShopManagerActivity manager, int row, Class<T> screen) {
        // The editor is started with the exact intent the manager built, so any extras it set
        // reach the editor as in the app.
        click(manager, row);
        Intent editor = nextStarted(manager);
        assertEquals(screen.getName(), editor.getComponent().getClassName());
        return start(screen, editor);
    }

    /** Hands an editor's result back to the manager. */
    private static void returnResult(ShopManagerActivity manager, Activity editor) {
        // Passes on the editor's own result code and intent, so the manager reacts just as it
        // would to a real return.
        shadowOf(manager).receiveResult(new Intent(manager, editor.getClass()),
                shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
    }

    /** Plays the source dialog: picks item 0 (camera) or 1 (gallery); returns the intent sent to that app. */
    private static Intent pickSource(UploadPicActivity upload, int item) {
        // The source dialog appears after a short delay, so the looper is idled before the dialog
        // is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        ListView items = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        assertEquals("Take a photo", items.getItemAtPosition(0));
        assertEquals("Choose from gallery", items.getItemAtPosition(1));
        // Item 0 and 1 are the positions checked just above, so the click picks the named source.
        items.performItemClick(null, item, item);
        // Running the looper once lets the click's handler start the source app before nextStarted
        // looks for it.
        waitFor(() -> true);
        return nextStarted(upload);
    }

    /** Plays the crop app: the cropped bitmap comes back in the "data" extra. */
    private static void crop(UploadPicActivity upload, Uri picked) {
        Intent crop = nextStarted(upload);
        // The crop request must carry the picked image's Uri, which shows the picked item is what
        // gets cropped.
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        assertEquals(picked, crop.getData());
        // A 250×250 bitmap in the "data" extra is the cropped image. Receiving it starts the
        // upload that finishes the screen.
        shadowOf(upload).receiveResult(crop, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(250, 250, Bitmap.Config.ARGB_8888)));
        waitFor(upload::isFinishing);
    }

    @Test
    public void managerShowsTheShopAndPreviewsItWithThePid() {
        ShopManagerActivity manager = openManager();
        assertEquals("Fresh honey and tea, sent the same day.", text(manager, R.id.tv_shop_introduce));
        ImageView head = manager.findViewById(R.id.iv_shop_head);
        // The head image stops being the placeholder resource once the shop's picture has loaded.
        waitFor(() -> shadowOf(head.getDrawable()).getCreatedFromResId() != R.drawable.pic_shop);
        shadowOf(manager).clickMenuItem(R.id.menu_item_preview);
        // The preview opens the shop page with the shop's pid in the template extra.
        assertEquals("https://m.shop-site.example/site/index.html?pid=p10001",
                nextStarted(manager).getStringExtra("template"));
    }

    @Test
    public void aShopWithoutPictureShowsThePlaceholder() throws Exception {
        String phone = registerUser("13900000002", "secret2");
        logIn(phone, "secret2");
        String token = MyApplication.getInstance().getUserDao().getToken(phone);
        // An empty picture url makes the server hold a shop with no head image.
        call(api().setShop(token, "Tea Corner", "", ""));
        ShopManagerActivity manager = start(ShopManagerActivity.class);
        waitFor(() -> "Tea Corner".equals(text(manager, R.id.tv_shop_title)));
        ImageView head = manager.findViewById(R.id.iv_shop_head);
        head.setImageDrawable(null); // the layout shows the placeholder too: ask again, the reply must set it
        manager.requestShopInfo(token, false);
        waitFor(() -> head.getDrawable() != null);
        assertEquals(R.drawable.pic_shop, shadowOf(head.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void setShopNameRefusesEmptyAndLongNamesAndSavesTheName() throws Exception {
        ShopManagerActivity manager = openManager();
        SetShopNameActivity editor = openRow(manager, R.id.rl_shop_name, SetShopNameActivity.class);
        assertEquals("Demo Shop", text(editor, R.id.et_shop_name));
        // "Sixteen letters!" is 16 characters, one over the 15 allowed. An empty name is refused
        // first with a different message.
        String[][] refused = {{"", app.getString(R.string.input_can_not_null)},
                {"Sixteen letters!", app.getString(R.string.input_no_more_than_15)}};
        for (String[] r : refused) {
            type(editor, R.id.et_shop_name, r[0]);
            click(editor, R.id.btn_save);
            assertEquals(r[1], latestToast());
        }
        type(editor, R.id.et_shop_name, "Honey House");
        click(editor, R.id.btn_save);
        waitFor(editor::isFinishing);
        // Saving finishes with code 80 and the name extra, and broadcasts action_set_title with
        // the same name.
        assertEquals(80, shadowOf(editor).getResultCode());
        assertEquals("Honey House", shadowOf(editor).getResultIntent().getStringExtra("intent_shop_name"));
        Intent told = shadowOf(app).getBroadcastIntents().get(shadowOf(app).getBroadcastIntents().size() - 1);
        assertEquals("action_set_title", told.getAction());
        assertEquals("Honey House", told.getStringExtra("intent_shop_name"));
        assertEquals("Honey House", stored("shop_name"));
        returnResult(manager, editor);
        // The manager shows the new title only after it receives the editor's result.
        assertEquals("Honey House", text(manager, R.id.tv_shop_title));
    }

    @Test
    public void setIntroductionCountsWhatIsLeftAndSavesIt() throws Exception {
        ShopManagerActivity manager = openManager();
        SetShopIntroduceActivity editor = openRow(manager, R.id.rl_shop_introduce, SetShopIntroduceActivity.class);
        // The counter shows characters left: the demo introduction has 39 characters, so 40 − 39 =
        // 1. "Raw honey" has 9, giving 31.
        assertEquals("1", text(editor, R.id.tv_number));
        type(editor, R.id.et_shop_introduce, "Raw honey");
        assertEquals("31", text(editor, R.id.tv_number));
        String[][] refused = {{"", app.getString(R.string.input_can_not_null)},
                {TOO_LONG, app.getString(R.string.input_no_more_than_40)}};
        for (String[] r : refused) {
            type(editor, R.id.et_shop_introduce, r[0]);
            click(editor, R.id.btn_save);
            assertEquals(r[1], latestToast());
        }
        type(editor, R.id.et_shop_introduce, "Raw honey");
        click(editor, R.id.btn_save);
        waitFor(editor::isFinishing);
        // The introduction editor finishes with code 96, a different code from the name editor's
        // 80.
        assertEquals(96, shadowOf(editor).getResultCode());
        assertEquals("Raw honey", stored("shop_description"));
        returnResult(manager, editor);
        assertEquals("Raw honey", text(manager, R.id.tv_shop_introduce));
    }

    @Test
    public void galleryPictureIsCroppedAndBecomesTheShopHead() throws Exception {
        ShopManagerActivity manager = openManager();
        // The stored url is read first so the upload can be shown to have replaced it.
        String before = stored("shop_img_url");
        UploadPicActivity upload = openRow(manager, R.id.rl_shop_head, UploadPicActivity.class);
        Intent gallery = pickSource(upload, 1);
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        Uri picked = Uri.parse("content://media/external/images/media/7");
        shadowOf(upload).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(picked));
        crop(upload, picked);
        // A shop-head upload finishes with code 128 after the server's picture url has changed.
        assertEquals(128, shadowOf(upload).getResultCode());
        String served = stored("shop_img_url");
        assertNotEquals(before, served);

        // Counting broadcasts first gives the index of the one the manager sends on receiving the
        // result.
        int told = shadowOf(app).getBroadcastIntents().size();
        returnResult(manager, upload);
        waitFor(() -> shadowOf(app).getBroadcastIntents().size() > told);
        Intent img = shadowOf(app).getBroadcastIntents().get(told);
        assertEquals("action_set_img", img.getAction());
        // The manager broadcasts action_set_img carrying the url the server now serves.
        assertEquals(served, img.getStringExtra("intent_shop_img"));
    }

    @Test
    public void cameraPictureForAnOrderIsUploadedAndReturnedToThePage() throws Exception {
        logInDemo();
        // Storage is reported as mounted before the camera is chosen, so the photo can go to the
        // file named in the "output" extra.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        UploadPicActivity upload = start(UploadPicActivity.class,
                new Intent(app, UploadPicActivity.class).putExtra("intent_come_from", "come_from_order"));
        Intent camera = pickSource(upload, 0);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri photo = camera.getParcelableExtra("output");
        // The camera returns no data; the screen crops the file it named in "output".
        shadowOf(upload).receiveResult(camera, Activity.RESULT_OK, null);
        crop(upload, photo);
        // An order upload finishes with code 144. Its path ends with the server's file id under
        // /img/, and opening the url proves the file is served.
        assertEquals(144, shadowOf(upload).getResultCode());
        Intent result = shadowOf(upload).getResultIntent();
        String path = result.getStringExtra("intent_img_path");
        assertTrue(path.endsWith("/img/" + result.getStringExtra("intent_file_id")));
        new URL(path).openStream().close(); // served
    }

    @Test
    public void cancellingTheSourceDialogOrTheCropClosesTheScreen() {
        logInDemo();
        Intent forShop = new Intent(app, UploadPicActivity.class).putExtra("intent_come_from", "come_from_shop_img");
        UploadPicActivity cancelled = start(UploadPicActivity.class, forShop);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        // Cancelling the source dialog, without picking an item, finishes the screen.
        ShadowDialog.getLatestDialog().cancel();
        waitFor(() -> true);
        assertTrue(cancelled.isFinishing());

        UploadPicActivity upload = start(UploadPicActivity.class, forShop);
        Intent gallery = pickSource(upload, 1);
        shadowOf(upload).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/1")));
        // A cancelled crop finishes the screen with RESULT_CANCELED, so nothing is uploaded.
        shadowOf(upload).receiveResult(nextStarted(upload), Activity.RESULT_CANCELED, null);
        assertTrue(upload.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(upload).getResultCode());
    }

    @Test
    public void shopSetReplyActsOnTheResultCodeAndAnErrorOnlyToasts() {
        logInDemo();
        // 0 asks for the shop again (it exists: home), 112 (a shop just created) goes home
        for (int code : new int[]{0, 112}) {
            SetShopNameActivity screen = start(SetShopNameActivity.class);
            // Calls the save request directly with a chosen result code, to see how the reply is
            // handled for each code.
            screen.updateShopInfo(token(), "Demo Shop", "", "", code);
            waitFor(screen::isFinishing);
            assertEquals(HomeActivity.class.getName(), nextStarted(screen).getComponent().getClassName());
        }
        // a refused setShop shows the server's message and keeps the screen, whatever the code
        for (int code : new int[]{80, 96, 112, 128}) {
            SetShopNameActivity screen = start(SetShopNameActivity.class);
            // An empty name with the too-long introduction is refused by the server for every code
            // tried.
            screen.updateShopInfo(token(), "", TOO_LONG, "", code);
            waitFor(() -> "shop introduction is longer than 40 characters".equals(latestToast()));
            assertFalse(screen.isFinishing());
            assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).getResultCode());
            // Clears toasts so the next round's wait cannot match the message left by this round.
            ShadowToast.reset();
        }
    }
}
