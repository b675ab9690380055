/*
 * Opens the invite screen as user 10001 and checks the invited friends and coupon shown. It then
 * shares the poster over QQ, reads the saved PNG back from the pictures folder and decodes its QR
 * code with ZXing to check it carries the user's invite link.
 */
package com.cysalio.module.invite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cysalio.module.FeedTestBase;
import com.cysalio.module.gashapon.ShareDialog;
import com.cysalio.utils.FileUtil;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.leyi.chaoting.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.Collections;

/** The invite page against the API stand-in. */
@RunWith(RobolectricTestRunner.class)
public class InviteTest extends FeedTestBase {

    @Test
    public void invitePageListsTheInvitedFriendsAndTheCoupon() {
        signIn("13800000001");
        InviteActivity a = open(InviteActivity.class, new Intent());
        RecyclerView rv = a.findViewById(R.id.rv_invite);
        // The list is expected to hold exactly one invited friend.
        waitFor(() -> texts(rv, R.id.tv_name).equals(Collections.singletonList("手办控")));
        assertEquals("新人专享券", ((TextView) a.findViewById(R.id.tv_coupon_name)).getText().toString());
    }

    /**
     * Native graphics mode makes bitmaps hold real drawn pixels, which the QR decoding below
     * needs.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void sharedPosterCarriesMyInviteLinkInItsQrCode() throws Exception {
        // Storage permission is granted so the poster can be written to the pictures folder.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE");
        signIn("13800000001");
        InviteActivity a = open(InviteActivity.class, new Intent());
        waitFor(() -> texts(a.findViewById(R.id.rv_invite), R.id.tv_name).size() == 1);
        idleUntil(() -> false, 1500); // the poster is drawn off the main thread
        a.findViewById(R.id.bn_invite).performClick();
        idleUntil(() -> false, 300);
        ((ShareDialog) a.getSupportFragmentManager().findFragmentByTag("share")).getDialog().findViewById(R.id.bn_qq).performClick();
        File dir = FileUtil.getOutputPath(Environment.DIRECTORY_PICTURES);
        // The folder is expected to hold only this one poster.
        waitFor(() -> dir.listFiles().length == 1);
        Bitmap poster = BitmapFactory.decodeFile(dir.listFiles()[0].getPath());
        int w = poster.getWidth(), h = poster.getHeight();
        int[] px = new int[w * h];
        // getPixels copies ARGB ints row by row, the layout RGBLuminanceSource takes.
        poster.getPixels(px, 0, w, 0, 0, w, h);
        String link = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, px)))).getText();
        // The trailing & shows more parameters follow the inviting uid in the link.
        assertTrue(link, link.contains("h5/invite.html?invite_user=10001&"));
    }
}
