// Stand-in for YPX ImagePicker (not served at this API): only the members this app calls.
package com.ypx.imagepicker.builder;

import android.app.Activity;
import android.app.Fragment;
import android.content.ContentResolver;
import android.content.Intent;
import android.net.Uri;

import com.ypx.imagepicker.bean.ImageItem;
import com.ypx.imagepicker.bean.MimeType;
import com.ypx.imagepicker.data.OnImagePickCompleteListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.Set;

/**
 * Opens the system picker for up to maxCount images of the chosen types and hands each chosen
 * image, copied into the cache, to the listener. The system picker has no camera, grid, gap or
 * video settings, so those are accepted and ignored.
 */
public final class CropPickerBuilder {
    private int maxCount = 9;
    private final Set<MimeType> types = EnumSet.noneOf(MimeType.class);

    public CropPickerBuilder setMaxCount(int maxCount) {
        this.maxCount = maxCount;
        return this;
    }

    public CropPickerBuilder mimeTypes(Set<MimeType> mimeTypes) {
        types.addAll(mimeTypes);
        return this;
    }

    public CropPickerBuilder filterMimeTypes(MimeType... filtered) {
        types.removeAll(Arrays.asList(filtered));
        return this;
    }

    public CropPickerBuilder showCamera(boolean b) { return this; }

    public CropPickerBuilder setColumnCount(int n) { return this; }

    public CropPickerBuilder assignGapState(boolean b) { return this; }

    public CropPickerBuilder setFirstImageItem(ImageItem item) { return this; }

    public CropPickerBuilder setVideoSinglePick(boolean b) { return this; }

    public CropPickerBuilder setMaxVideoDuration(long ms) { return this; }

    public CropPickerBuilder setMinVideoDuration(long ms) { return this; }

    /**
     * No crop screen follows the pick in this stub, so each item's crop url is an uncropped copy
     * of the chosen image; YPX's crop picker lets the user crop first and reports the cropped
     * file.
     */
    public void pick(Activity activity, OnImagePickCompleteListener listener) {
        PickFragment f = new PickFragment();
        f.builder = this;
        f.listener = listener;
        activity.getFragmentManager().beginTransaction().add(f, null).commitAllowingStateLoss();
    }

    private Intent intent() {
        ArrayList<String> mimes = new ArrayList<>();
        for (MimeType t : types) mimes.add(t.type);
        return new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE)
                .putExtra(Intent.EXTRA_MIME_TYPES, mimes.toArray(new String[0]))
                .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, maxCount > 1);
    }

    private ArrayList<ImageItem> items(Activity activity, Intent data) {
        ArrayList<Uri> uris = new ArrayList<>();
        if (data.getClipData() != null) {
            for (int i = 0; i < data.getClipData().getItemCount(); i++) uris.add(data.getClipData().getItemAt(i).getUri());
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        ArrayList<ImageItem> items = new ArrayList<>();
        ContentResolver cr = activity.getContentResolver();
        File dir = new File(activity.getCacheDir(), "image_picker");
        // Choices past maxCount are dropped here after the system picker returns, whereas YPX's
        // own grid stops the user from choosing more than the maximum.
        for (int i = 0; i < uris.size() && items.size() < maxCount; i++) {
            String mime = cr.getType(uris.get(i));
            MimeType type = null;
            for (MimeType t : MimeType.values()) if (t.type.equals(mime)) type = t;
            if (type != null && !types.contains(type)) continue;
            File file = new File(dir, System.currentTimeMillis() + "_" + i + "." + (type == null ? "jpg" : type.name().toLowerCase()));
            try (InputStream in = cr.openInputStream(uris.get(i))) {
                dir.mkdirs();
                try (OutputStream out = new FileOutputStream(file)) {
                    byte[] buf = new byte[8192];
                    for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
                }
                items.add(new ImageItem(file.getAbsolutePath()));
            } catch (Exception e) {
                // An unreadable choice is left out.
            }
        }
        return items;
    }

    /** Starts the picker once it has started and removes itself when the result arrives. */
    public static class PickFragment extends Fragment {
        CropPickerBuilder builder;
        OnImagePickCompleteListener listener;
        private boolean asked;

        @Override
        public void onStart() {
            super.onStart();
            if (builder == null) {
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            } else if (!asked) {
                asked = true;
                startActivityForResult(builder.intent(), 1);
            }
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (builder == null) return;
            if (resultCode == Activity.RESULT_OK && data != null) listener.onImagePickComplete(builder.items(getActivity(), data));
            else listener.onImagePickClose();
        }
    }
}
