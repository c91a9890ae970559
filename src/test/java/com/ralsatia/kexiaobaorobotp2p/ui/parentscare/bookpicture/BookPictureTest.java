package com.ralsatia.kexiaobaorobotp2p.ui.parentscare.bookpicture;

import static com.ralsatia.kexiaobaorobotp2p.ui.AppSteps.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.support.v4.view.ViewPager;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.ralsatia.kexiaobaorobotp2p.R;
import com.ralsatia.kexiaobaorobotp2p.ui.ClienManager.PRClien;
import com.ralsatia.kexiaobaorobotp2p.ui.parentscare.CareSteps;
import com.ralsatia.kexiaobaorobotp2p.ui.parentscare.bookpicture.bookinfo.BookInfoActivity;
import com.ralsatia.kexiaobaorobotp2p.ui.parentscare.bookpicture.bookinfo.BookRecordActivity;
import com.ralsatia.kexiaobaorobotp2p.ui.parentscare.bookpicture.bookinfo.UserPopDlgActivity;
import com.ralsatia.kexiaobaorobotp2p.ui.parentscare.bookpicture.scancode.BookScannerFragment;
import com.ralsatia.kexiaobaorobotp2p.ui.parentscare.bookpicture.scancode.ScanCodeActivity;
import com.ralsatia.stubs.StandIns;
import com.ralsatia.stubs.rest.BookPictures;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

/** Picture books, from the parents-care hub's tile 4. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class BookPictureTest {

    private static final String ROBOT = "R6082801";
    private static final String BOOK = "9787533258937";
    private StandIns s;

    @Before
    public void up() throws Exception {
        s = StandIns.start();
        s.robot(ROBOT, "1");
        // PRClien outlives each test's app; the app's new process would start with an empty shelf
        PRClien.getInstance().getmBookListByCodeList().clear();
        // the scanner's beep: any sound plays for 100 ms
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
    }

    @After
    public void down() {
        s.stop();
    }

    /** The shelf, then the scan screen; returns the scan screen. */
    private ScanCodeActivity toScan() {
        WebView hub = CareSteps.openHub(s, CareSteps.logInWithRobot(s, ROBOT, 0));
        BookPictureActivity books = CareSteps.openTile(s, hub, "4", BookPictureActivity.class);
        click(s, books.findViewById(R.id.code_scan_img));
        return s.waitForActivity(ScanCodeActivity.class);
    }

    /** What the camera hands the scanner when it reads a bar code. */
    private void scan(ScanCodeActivity scan, String code) {
        BookScannerFragment f = (BookScannerFragment) scan.getSupportFragmentManager().findFragmentById(R.id.book_scan_container);
        f.mScannerHandler.handleResult(new Result(code, null, null, BarcodeFormat.EAN_13));
        s.pump();
    }

    @Test
    public void aBookFoundByCodeGoesOnTheShelfAndShowsItsPages() {
        ScanCodeActivity scan = toScan();
        scan(scan, BOOK);
        s.waitFor(scan::isFinishing, "back from the scan screen");
        String userId = CareSteps.userId(s);
        assertEquals("[7]", s.rest.module(BookPictures.class).shelf(userId, ROBOT).toString());

        BookPictureActivity books = s.waitForActivity(BookPictureActivity.class);
        GridView shelf = books.findViewById(R.id.my_book_grid);
        s.waitFor(() -> shelf.getChildCount() == 1, "the book on the shelf");
        assertEquals("小熊过生日", ((TextView) shelf.getChildAt(0).findViewById(R.id.my_book_name)).getText().toString());

        // a second book joins the first on the shelf
        s.rest.module(BookPictures.class).addBook("9787544270878", "8", "月亮你好", "月亮出来了。");
        click(s, books.findViewById(R.id.code_scan_img));
        scan = s.waitForActivity(ScanCodeActivity.class);
        scan(scan, "9787544270878");
        s.waitFor(scan::isFinishing, "back from the second scan");
        s.waitFor(() -> shelf.getChildCount() == 2, "both books on the shelf");
        shelf.performItemClick(shelf.getChildAt(0), 0, 0);
        BookInfoActivity info = s.waitForActivity(BookInfoActivity.class);
        ViewPager pages = info.findViewById(R.id.view_page);
        s.waitFor(() -> pages.getAdapter().getCount() == 3, "the book's three pages");
        assertEquals("1/3", ((TextView) info.findViewById(R.id.bookpicture_page)).getText().toString());
    }

    @Test
    public void aRecordedNarrationIsUploadedToTheServer() throws Exception {
        ScanCodeActivity scan = toScan();
        scan(scan, BOOK);
        BookPictureActivity books = s.waitForActivity(BookPictureActivity.class);
        GridView shelf = books.findViewById(R.id.my_book_grid);
        s.waitFor(() -> shelf.getChildCount() == 1, "the book on the shelf");
        shelf.performItemClick(shelf.getChildAt(0), 0, 0);
        BookInfoActivity info = s.waitForActivity(BookInfoActivity.class);
        s.waitFor(() -> ((ViewPager) info.findViewById(R.id.view_page)).getAdapter().getCount() == 3, "the pages");

        // first time: the user agreement, then the record screen
        click(s, info.findViewById(R.id.book_picture_record_layout));
        UserPopDlgActivity agree = s.waitForActivity(UserPopDlgActivity.class);
        click(s, agree.findViewById(R.id.user_agree_chox));
        click(s, agree.findViewById(R.id.btn_yes));
        BookRecordActivity record = s.waitForActivity(BookRecordActivity.class);
        ViewPager pages = record.findViewById(R.id.view_page);
        s.waitFor(() -> pages.getAdapter().getCount() == 3, "the pages to record");
        pages.setCurrentItem(2);
        s.pump();

        click(s, record.findViewById(R.id.book_picture_info_record_icon));
        File dir = new File(Environment.getExternalStorageDirectory(), "proschoolrobot/" + ROBOT + "/7");
        File[] takes = dir.listFiles();
        assertEquals(1, takes.length);
        // the microphone: what MediaRecorder would have written
        Files.write(takes[0].toPath(), "narration".getBytes(StandardCharsets.UTF_8));
        s.run(Duration.ofSeconds(3));
        click(s, record.findViewById(R.id.book_picture_info_record_icon));
        click(s, record.findViewById(R.id.recode_next_text));
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        BookPictures server = s.rest.module(BookPictures.class);
        s.waitFor(() -> server.uploads().size() == 1, "the narration uploaded");
        assertTrue(new String(server.uploads().get(0), StandardCharsets.UTF_8).contains("narration"));
    }

    @Test
    public void anUnknownCodeShowsTheServersMessageAndStaysOnTheScanScreen() {
        ScanCodeActivity scan = toScan();
        ShadowToast.reset();
        scan(scan, "6900000000000");
        s.waitFor(() -> ShadowToast.showedToast("未找到该绘本"), "the server's message");
        assertTrue(!scan.isFinishing());
        assertTrue(s.rest.module(BookPictures.class).shelf(CareSteps.userId(s), ROBOT).isEmpty());
    }
}
