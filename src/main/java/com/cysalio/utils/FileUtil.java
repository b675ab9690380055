/*
 * Moves files, reads them into byte arrays, decodes images, and writes bitmaps to public storage,
 * then registers them with the media store. The two saveBitmap paths differ. The callback variant
 * asks for the storage permission, writes a PNG under Pictures/images and reports the path through
 * SaveCallback. The three-argument variant writes a JPEG at quality 90 into DCIM, inserts it into
 * the gallery and broadcasts a scan request. SaveBitmapFromView renders a view, halves it and
 * hands it to the JPEG variant, while addImage and insertImageRecord build the media store row for
 * the PNG path.
 */
package com.cysalio.utils;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;

import com.leyi.chaoting.R;
import com.cysalio.module.base.App;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

@SuppressWarnings("All")
public class FileUtil {

    /**
     * Column names of the media store images table, reused as keys when insertImageRecord fills
     * its ContentValues.
     */
    public static final String DATA = MediaStore.Images.ImageColumns.DATA;

    public static final String SIZE = MediaStore.Images.ImageColumns.SIZE;

    public static final String TITLE = MediaStore.Images.ImageColumns.TITLE;

    public static final String DATE_TAKEN = MediaStore.Images.ImageColumns.DATE_TAKEN;

    public static final String ORIENTATION = MediaStore.Images.ImageColumns.ORIENTATION;

    public static final String DISPLAY_NAME = MediaStore.Images.ImageColumns.DISPLAY_NAME;

    public static final String LATITUDE = MediaStore.Images.ImageColumns.LATITUDE;

    public static final String LONGITUDE = MediaStore.Images.ImageColumns.LONGITUDE;

    public static final String MIME_TYPE = MediaStore.Images.ImageColumns.MIME_TYPE;

    /**
     * Queries only the DATA column for the given content uri and returns the first row's value, or
     * null when the query yields no cursor or no rows.
     */
    public static String getFilePathByUri(Uri uri) {
        String path = null;
        ContentResolver resolver = App.mContext.getContentResolver();
        Cursor cursor = resolver.query(uri, new String[]{MediaStore.Images.ImageColumns.DATA}, null,
                null, null);
        if (cursor != null && cursor.moveToFirst()) {
            int index = cursor
                    .getColumnIndex(MediaStore.Images.ImageColumns.DATA);
            path = cursor.getString(index);
            cursor.close();
        }
        return path;
    }

    /**
     * Copies in 1444-byte chunks and then deletes the source, so on success this acts as a move; a
     * missing source does nothing, and any exception is printed and swallowed, which can leave a
     * partial target while the source stays in place.
     */
    public static void copyFile(String oldPath, String newPath) {
        try {
            int byteread;
            File oldFile = new File(oldPath);
            if (oldFile.exists()) {
                InputStream inStream = new FileInputStream(oldPath);
                FileOutputStream fs = new FileOutputStream(newPath);
                byte[] buffer = new byte[1444];
                int byteSum = 0;
                while ((byteread = inStream.read(buffer)) != -1) {
                    byteSum += byteread;
                    // Prints the running byte count after each chunk, e.g. 1444, then 2888 for a
                    // file longer than one buffer.
                    System.out.println(byteSum);
                    fs.write(buffer, 0, byteread);
                }
                inStream.close();
                fs.close();
                // The source is removed only after both streams are closed, so the copy is fully
                // written before deletion.
                deleteOldFile(oldPath);
            }
        } catch (Exception e) {
            System.out.println("复制单个文件操作出错");
            e.printStackTrace();
        }
    }

    /**
     * Ignores directories and missing paths and discards the delete result; deleteFile below
     * returns it instead.
     */
    public static void deleteOldFile(String oldPath) {
        File oldFile = new File(oldPath);
        if (oldFile.isFile() && oldFile.exists()) {
            oldFile.delete();
        }
    }

    /**
     * Returns true only when the path is an existing regular file and File.delete succeeds.
     */
    public static boolean deleteFile(String oldPath) {
        File oldFile = new File(oldPath);
        if (oldFile.isFile() && oldFile.exists()) {
            return oldFile.delete();
        }
        return false;
    }

    public static Drawable idToDrawable(int id) {
        return App.mContext.getResources().getDrawable(id);
    }

    /**
     * Returns null for null input; any drawable that is not a BitmapDrawable makes the cast throw
     * ClassCastException.
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable == null)
            return null;
        BitmapDrawable bd = (BitmapDrawable) drawable;
        return bd.getBitmap();
    }

    /**
     * Returns the images subfolder of the public directory of the given type, creating it with its
     * parents when missing; the mkdirs result is not checked.
     */
    public static File getOutputPath(String type) {
        File file = Environment.getExternalStoragePublicDirectory(type);
        File output = new File(file, "images");
        if (!output.isDirectory()) {
            output.mkdirs();
        }
        return output;
    }

    /**
     * Requests WRITE_EXTERNAL_STORAGE through AndPermission and does all work inside the grant or
     * deny action, so the callback fires asynchronously; on denial it always receives null.
     */
    public static void saveBitmap(final Activity activity, Bitmap bitmap, String fileName, final SaveCallback callback) {
        // A one-element array lets the anonymous actions assign the result path.
        final String[] filePath = {null};
        final String finalFileName = fileName;
        AndPermission.with(activity)
                .runtime()
                .permission("android.permission.WRITE_EXTERNAL_STORAGE")
                .onGranted(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> permissions) {
                        File outputPath = getOutputPath(Environment.DIRECTORY_PICTURES);

                        //Create a file to write bitmap data
                        String saveName;
                        // A null or empty name falls back to the current time in milliseconds plus
                        // .png; otherwise .png is appended, so "a" becomes a.png.
                        if (TextUtils.isEmpty(finalFileName)) {
                            saveName = System.currentTimeMillis() + ".png";
                        } else {
                            saveName = finalFileName + ".png";
                        }
                        File file = new File(outputPath, saveName);
                        //Write the bitmap.
                        if (bitmap.isRecycled()) {
                            // A recycled bitmap cannot be compressed, so the callback will get
                            // null.
                            filePath[0] = null;
                            LogUtils.error("存储图片:失败" + "--------Can't compress a recycled bitmap");
                        }else {
                            // A file with the same name is reused as is: nothing is written and no
                            // media store row is added.
                            if (file.exists()) {
                                filePath[0] = file.getAbsolutePath();
                            }else {
                                FileOutputStream out = null;
                                try {
                                    out = new FileOutputStream(file);
                                    // PNG is lossless, so the quality argument of 100 has no
                                    // effect on the output.
                                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                                    filePath[0] = file.getAbsolutePath();
                                    // Registers the new file so the gallery can list it; this runs
                                    // before out is closed in the finally block.
                                    addImage(activity.getContentResolver(),
                                            filePath[0]);
                                } catch (Exception e) {
                                    LogUtils.error("存储图片:失败" + e.getMessage());
                                    filePath[0] = null;
                                    e.printStackTrace();
                                } finally {
                                    try {
                                        if (out != null) {
                                            out.close();
                                        }
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }
                        try {
                            // The bitmap is recycled on every granted path, including reuse and
                            // failure, so callers must not use it after this method.
                            if (!bitmap.isRecycled()) bitmap.recycle();
                        } catch (Exception e) {
                        }
                        // The callback is optional; null simply skips reporting.
                        if (callback!=null){
                            callback.onSaved(filePath[0]);
                        }
                    }
                }).onDenied(new Action<List<String>>() {
            @Override
            public void onAction(List<String> permissions) {
                ToastUtils.showToast(activity,"获取不到存储权限");
                if (callback!=null){
                    callback.onSaved(filePath[0]);
                }
            }
        }).start();
    }

    /**
     * Splits the file name at its last dot, e.g. photo.png gives title photo and display name
     * photo.png; a name without a dot makes substring throw. The record gets the current time as
     * date taken, no location, and orientation 0 from the zero-filled one-element array.
     */
    public static Uri addImage(ContentResolver cr, String name){

        File file = new File(name);
        String fileName = file.getName();
        int index = fileName.lastIndexOf(".");
        String title = fileName.substring(0, index);
        String display_name = title + fileName.substring(index);
        int[] dim = new int[1];
        Uri uri = insertImageRecord(cr, title, System.currentTimeMillis(),
                null, file.getParent(), display_name, dim);
        return uri;
    }

    /**
     * External images table that insertImageRecord inserts into.
     */
    private static final Uri IMAGE_URI = Uri
            .parse("content://media/external/images/media");

    /**
     * Reads the size from disk, so the file must already exist at dir/name; latitude and longitude
     * are added only when a location is given, and the resolver's new row uri is returned.
     */
    private static Uri insertImageRecord(ContentResolver cr, String title,
            long dateTaken, Location location, String dir, String name,
            int[] dim) {
        File saveFile = new File(dir, name);
        long size = saveFile.length();

        ContentValues values = new ContentValues(9);
        values.put(TITLE, title);
        values.put(DISPLAY_NAME, name);
        values.put(DATE_TAKEN, dateTaken);
        values.put(MIME_TYPE, "image/jpeg");
        values.put(ORIENTATION, dim[0]);
        values.put(DATA, saveFile.getAbsolutePath());
        values.put(SIZE, size);
        if (location != null) {
            values.put(LATITUDE, location.getLatitude());
            values.put(LONGITUDE, location.getLongitude());
        }
        return cr.insert(IMAGE_URI, values);
    }

    /**
     * Throws FileNotFoundException for a missing path; otherwise presizes the output to the file
     * length and copies it through 1024-byte reads.
     */
    public static byte[] readFileByBytes(String filePath) throws IOException {
        File file = new File(filePath);
        if (!file.exists()) {
            throw new FileNotFoundException(filePath);
        } else {
            ByteArrayOutputStream bos = new ByteArrayOutputStream((int) file.length());
            BufferedInputStream in = null;

            try {
                in = new BufferedInputStream(new FileInputStream(file));
                short bufSize = 1024;
                byte[] buffer = new byte[bufSize];

                int size;
                while ((size = in.read(buffer, 0, bufSize)) != -1) {
                    bos.write(buffer, 0, size);
                }

                byte[] result = bos.toByteArray();
                return result;
            } finally {
                // Runs even when reading throws; a failure to close the input is only printed, and
                // bos is then closed.
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                bos.close();
            }
        }
    }

    /**
     * Returns null when the file is missing or unreadable, or when decodeStream cannot decode the
     * data.
     */
    public static Bitmap openImage(String filename)
    {
        Bitmap bitmap = null;
        try
        {
            BufferedInputStream in= new BufferedInputStream(new FileInputStream(filename));
            bitmap = BitmapFactory.decodeStream(in);
            in.close();
        }
        catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        catch(IOException e)
        {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Receives the absolute saved path, or null after denial, a recycled bitmap or a write
     * failure.
     */
    public interface SaveCallback{
        void onSaved(String path);
    }

    /**
     * 将控件保存为bitmap并存入本地
     * @param v
     */
    public static void SaveBitmapFromView(final Activity activity, final View v) {
        // The view must already be laid out, since createBitmap throws for a zero width or height.
        AndPermission.with(activity)
                .runtime()
                .permission("android.permission.WRITE_EXTERNAL_STORAGE")
                .onGranted(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> permissions) {
                        Bitmap bmp = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
                        Canvas canvas = new Canvas(bmp);
                        v.draw(canvas);
                        // 缩放为原来的一半
                        Matrix matrixZoom = new Matrix();
                        // Halves both axes, e.g. a 1080 by 1920 view becomes 540 by 960, a quarter
                        // of the pixels.
                        matrixZoom.postScale(0.5f, 0.5f);
                        Bitmap resultBitmap = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), matrixZoom, true);
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
                        // The name has one-second resolution, so two saves within the same second
                        // share a name and the later one replaces the earlier file.
                        String fileName = sdf.format(new Date());
                        // Calls the three-argument overload, which asks for no permission itself,
                        // so it relies on the grant obtained here.
                        saveBitmap(activity, resultBitmap, fileName + ".JPEG");
                    }
                }).onDenied(new Action<List<String>>() {
            @Override
            public void onAction(List<String> permissions) {
                ToastUtils.showToast(activity,"获取不到存储权限");
            }
        }).start();

    }

    /*** 保存图片到系统图库，已有同名文件时先删除 **/
    public static void saveBitmap(Activity activity, Bitmap bitmap,
            String bitName) {
        String fileName = null;
        File dir = null;

        // Devices whose brand is exactly Xiaomi get DCIM/Camera, all others the DCIM root; the
        // directory is not created here.
        if (android.os.Build.BRAND.equals("Xiaomi")) // 小米手机
        {
            dir = new File(Environment.getExternalStorageDirectory().getPath() + "/DCIM/Camera");
        } else  // 其他手机
        {
            dir = new File(Environment.getExternalStorageDirectory().getPath() + "/DCIM");
        }

        fileName = dir.getAbsolutePath() + "/" + bitName;

        File file = new File(fileName);
        // An existing file of that name is deleted so the new bitmap replaces it.
        if (file.exists()) {
            file.delete();
        }

        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            // The stream is flushed and closed, and the image is added to the gallery with bitName
            // as its title, only when compress reports success.
            if (bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos)) {
                fos.flush();
                fos.close();
                // 把文件插入到系统图库
                MediaStore.Images.Media.insertImage(activity.getContentResolver(), file.getAbsolutePath(), bitName, null);
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // 保存图片后发送广播通知更新数据库
        activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + fileName)));
        // The scan broadcast above and this toast run even when writing failed, because exceptions
        // are only printed.
        ToastUtils.showToastResId(activity, R.string.f8);
    }
}
