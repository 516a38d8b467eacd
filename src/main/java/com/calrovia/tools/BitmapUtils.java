/*
 * Converts, reshapes and stores Android bitmaps read from content URIs, file paths or Base64 text.
 * stringToBitmap is the common file decoder, and it passes every decoded file through resizeImage
 * with a 500×800 target. Paths for device pictures and for urlToBitmap are built by appending a
 * name directly to createPortraitUrl, the app's external files directory. saveMyBitmap writes them
 * after recompressing toward 100 KB. The other helpers rotate, crop to a circle, stack two images,
 * capture a view, sample large images down while decoding and report external-storage space.
 */
package com.calrovia.tools;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;
import android.os.StatFs;
import android.provider.MediaStore;
import android.view.View;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.bouncycastle.util.encoders.Base64;

/**
 * 图片处理工具类
 */
public class BitmapUtils {
	// Bundle key of a picture's location in handler messages
	public static final String KEY_PIC = "pic";
	// 图片的最大缓存空间，单位：M
	private static final int MAX_CACHE_SIZE = 5;
	// sd卡中图片缓存目录
	private static String mCacheDirPath = ".calrovia/shot/";

	/**
	 * 根据ContentResolver和Uri编码得到Bitmap
	 * 
	 * @param resolver
	 *            : context.getContentResolver()
	 * @param uri
	 *            :编码值
	 * @return
	 */
	public static Bitmap decodeUriAsBitmap(ContentResolver resolver, Uri uri) {
		// Returns null when the stream cannot be opened; BitmapFactory.decodeStream also yields
		// null for data it cannot decode.
		Bitmap bitmap = null;
		try {
			bitmap = BitmapFactory
					.decodeStream(resolver.openInputStream(uri));
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return null;
		}
		return bitmap;
	}

	/**
	 * 根据Uri返回Bitmap
	 * 
	 * @param context
	 *            context
	 * @param uri
	 *            Uri编码值
	 * @return 生成的bitmap(可能为null)
	 * @throws IOException
	 */
	public static Bitmap getBitmapByUri(Context context, Uri uri)
			throws IOException {

		// Queries the DATA column, and getColumnIndexOrThrow throws IllegalArgumentException if
		// the provider lacks it. A column index above 0 reads a file path from the first row and
		// decodes it through stringToBitmap. Index 0 loads the image through MediaStore and scales
		// it with resizeImage to the same 500×800 target.
		Bitmap bitmap;
		String[] proj = { MediaStore.Images.Media.DATA };
		Cursor cursor = context.getContentResolver().query(uri, proj, null,
				null, null);
		int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);

		if (columnIndex > 0) {
			cursor.moveToFirst();
			bitmap = BitmapUtils
					.stringToBitmap(cursor.getString(columnIndex));
		} else {
			bitmap = MediaStore.Images.Media.getBitmap(context.getContentResolver(), uri);
			bitmap = BitmapUtils.resizeImage(bitmap, 500, 800);
		}

		return bitmap;
	}

	/**
	 * 判断是否获取了sd卡图片缓存目录
	 * 
	 * @param context
	 * @return
	 */
	public static String getCacheDirPath(Context context) {
		// Yields the external-storage root plus ".calrovia/shot/" only when more than
		// MAX_CACHE_SIZE megabytes are free. With 3 MB free, or on any exception, it returns the
		// empty string. The directory is not created here.
		String result = "";
		try {
			if (getSDCardFreeSpace() > MAX_CACHE_SIZE) {
				result = Environment.getExternalStorageDirectory()
						.getAbsolutePath() + File.separator + mCacheDirPath;
			}
		} catch (Exception e) {
		}

		return result;
	}

	/**
	 * 获取手环设备图片
	 * 
	 * @param context
	 * @param sn
	 * @return 手环设备图片实例
	 */
	public static Bitmap getDevicePicture(Context context, String sn) {
		// Builds the same path as saveDevicePicture. createPortraitUrl has no trailing separator,
		// so with directory "/d/files" and sn " A1 " the file read is "/d/filesA1_Img.png". The
		// result is null when that file is missing.
		sn = sn.trim();
		sn += "_Img.png";
		sn = createPortraitUrl(context) + sn;
		Bitmap img;
		img = BitmapUtils.stringToBitmap(sn);
		return img;
	}

	/**
	 * 创建头像图片名称
	 * 
	 * @return 图片名称
	 */
	public static String getPortraitName(String portraitName) {

		// Two calls within the same millisecond with the same prefix give the same name.
		StringBuffer thisTime = new StringBuffer().append(portraitName)
				.append(System.currentTimeMillis()).append(".jpg");

		return thisTime.toString();
	}

	/**
	 * 获取当前Activity所在的Layout得到Bitmap
	 * 
	 * @param view
	 * @return
	 */
	public static Bitmap getViewBitmap(View view) {

		// get layout bitmap
		view.clearFocus();
		// The view's caching flag and cache background colour are saved here and restored after
		// the copy is taken.
		view.setPressed(false);
		boolean willNotCache = view.willNotCacheDrawing();
		view.setWillNotCacheDrawing(false);
		// Reset the drawing cache background color to fully transparent
		// for the duration of this operation
		int color = view.getDrawingCacheBackgroundColor();
		view.setDrawingCacheBackgroundColor(0);
		// A non-zero colour means the existing cache was drawn on that background, so it is
		// discarded and rebuilt on the transparent one set just above.
		if (color != 0) {
			view.destroyDrawingCache();
		}
		view.buildDrawingCache();
		Bitmap cacheBitmap = view.getDrawingCache();
		if (cacheBitmap == null) {
			return null;
		}
		// Copies the cache because destroyDrawingCache below releases the cache bitmap.
		Bitmap bitmap = Bitmap.createBitmap(cacheBitmap);
		// Restore the view
		view.destroyDrawingCache();
		view.setWillNotCacheDrawing(willNotCache);
		view.setDrawingCacheBackgroundColor(color);
		return bitmap;
	}

	/**
	 * 将纵向拼接两张图片生成一张新图片
	 * 
	 * @param first
	 *            第一张图片
	 * @param second
	 *            第二张图片
	 * @return 拼接后的图片
	 */
	public static Bitmap mergeBitmapVertical(Bitmap first, Bitmap second) {
		// The result takes the first image's width and the sum of both heights, so a wider second
		// image is clipped on the right. For 100×50 over 80×30 the output is 100×80. Returns null
		// if either input is null.
		Bitmap bitmap;
		if ((first == null) || (second == null)) {
			return null;
		}
		bitmap = Bitmap.createBitmap(first.getWidth(), first.getHeight()
				+ second.getHeight(), Bitmap.Config.ARGB_4444);
		Canvas canvas = new Canvas(bitmap);
		canvas.drawBitmap(first, 0, 0, null);
		canvas.drawBitmap(second, 0, first.getHeight(), null);
		canvas.save(Canvas.ALL_SAVE_FLAG);
		canvas.restore();
		return bitmap;
	}

	/**
	 * 将Bitmap实例保存至contentPath中对应的png图片
	 * 
	 * @param sn
	 *            设备sn，作为设备的唯一标识
	 * @param bmp
	 *            需要保存的图片
	 * @throws IOException
	 *             保存失败
	 */
	public static void saveDevicePicture(Context context, String sn, Bitmap bmp)
			throws IOException {
		// The ".png" suffix makes saveMyBitmap store PNG, and the path matches the one
		// getDevicePicture reads.
		sn = sn.trim();
		sn = createPortraitUrl(context) + sn + "_Img.png";
		BitmapUtils.saveMyBitmap(bmp, sn);
	}

	/**
	 * 保存bitmap图片到指定body文件夹中
	 * 
	 * @param sdCardDir
	 *            身体数据图片存放文件夹路径
	 * @param sdFile
	 *            身体数据图片存放文件夹路径下的子路径
	 * @param bitmap
	 *            要保存的bitmap图片
	 */
	public static void saveMyBitmapShot(Bitmap bitmap, String sdCardDir,
			String sdFile) {

		// 保存文件夹是否存在，不存在就新建
		File dir = new File(sdCardDir);
		// If the file cannot be opened the method returns without writing. Flush and close
		// failures are only printed, and close is still attempted after a failed flush.
		if (!dir.exists()) {
			dir.mkdirs();
		}

		File file = new File(dir, sdFile);

		FileOutputStream fOut = null;
		try {
			fOut = new FileOutputStream(file);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return;
		}
		// PNG is lossless, so the quality argument 100 has no effect on the output.
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
		try {
			fOut.flush();
		} catch (IOException e) {
			e.printStackTrace();
		}
		try {
			fOut.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 是否有SD卡
	 * 
	 * @return 是：true 否：false
	 */
	public static boolean isSDCardAviliable() {
		// Only the mounted read-write state counts; a read-only card returns false.
		return Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
	}

	/**
	 * 获取SD卡当前可用空间（单位：M）
	 * 
	 * @return SD卡当前可用空间（单位：M）
	 */
	public static long getSDCardFreeSpace() {
		// Returns 0 when no card is mounted or StatFs throws.
		long result = 0;
		try {
			if (isSDCardAviliable()) {
				File sdcardDir = Environment.getExternalStorageDirectory();
				StatFs sf = new StatFs(sdcardDir.getPath());
				long blockSize = sf.getBlockSize();
				long availCount = sf.getAvailableBlocks();
				// Free megabytes are floored by integer division: 10,000 blocks of 4,096 bytes are
				// 40,960,000 bytes, then 40,000 KB, then 39 MB.
				result = availCount * blockSize / 1024 / 1024;
			}
		} catch (Exception e) {

		}
		return result;
	}

	/**
	 * 将指定url对应的图片转成bitmap实例
	 * 
	 * @param url
	 *            图片存在或者存放路径
	 * @param img64
	 *            图片的base64字符串（当图片还未存在与手机时做转码使用）
	 * @return 如果图片存在则返回图片对应bitmap，否则将img64转成bitmap并保存至target，转换失败时返回null
	 */
	public static Bitmap urlToBitmap(Context context, String url, String img64) {

		// url is a file name appended straight to createPortraitUrl. An existing file is decoded
		// through stringToBitmap and so is scaled. Otherwise img64 is decoded, saved under that
		// path by saveMyBitmap and returned at full size. A null or empty url, or a missing file
		// with null or empty img64, returns null.
		if (null == url || url.equals("")) {
			return null;
		}

		Bitmap img;
		url = createPortraitUrl(context) + url;
		File file = new File(url);
		// 判断图片是否存在
		if (file.exists()) {
			img = BitmapUtils.stringToBitmap(url);
		} else {// 不存在时，从base64字符串生成图片
			if ("".equals(img64) || null == img64) {
				img = null;

			} else {
				byte[] imgbytes = Base64.decode(img64);
				img = BitmapFactory.decodeByteArray(imgbytes, 0,
						imgbytes.length);
				// 保存图片
				try {
					BitmapUtils.saveMyBitmap(img, url);
				} catch (IOException e) {
				}
			}
		}
		return img;
	}
	
	/**
	 * 把bitmap转换成base64字符串
	 * 
	 * @param bitmap
	 *            Bitmap
	 * @return 图片编码base64字符串
	 */
	public static String bitmapToBase64(Bitmap bitmap) {
		// Encodes lossless PNG bytes. Base64 output is ASCII, so the platform charset used by new
		// String does not change it. Null input returns null.
		String returns = null;
		if (bitmap == null) {
			return returns;
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		 bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		 byte[] bytes = out.toByteArray();
		 returns = new String(Base64.encode(bytes));
		return returns;

	}
	

	/**
	 * 修正图片旋转方向
	 * 
	 * @param bitmap
	 *            Bitmap
	 * @param rotation
	 *            旋转角度
	 * @return 修正后的Bitmap
	 */
	public static Bitmap adjustPhotoRotation(Bitmap bitmap, int rotation) {
		// Returns null, not the input, when the bitmap is null or rotation is 0, so callers must
		// keep the original themselves. Any rotation other than 90 or 180 is handled as 270.
		if (null == bitmap || rotation == 0) {
			return null;
		}

		Matrix matrix = new Matrix();
		matrix.setRotate(rotation, ((float) bitmap.getWidth() / 2),
				((float) bitmap.getHeight() / 2));
		float translateX = 0;
		float translateY = 0;
		// The canvas is height × width, or width × height for 180. The rotation's translation is
		// replaced by (translateX, translateY). For example, rotating a 400×300 image by 90 with
		// translation (300, 0) maps it onto a 300×400 canvas.
		if (rotation == 90) {
			translateX = bitmap.getHeight();
			translateY = 0;
		} else if (rotation == 180) {
			translateX = bitmap.getWidth();
			translateY = bitmap.getHeight();
		} else {
			// 270
			translateX = 0;
			translateY = bitmap.getWidth();
		}
		// setRotate about the centre left its own translation in the matrix. Subtracting it in
		// postTranslate makes the final translation exactly (translateX, translateY).
		float[] values = new float[9];
		matrix.getValues(values);
		float x2 = values[Matrix.MTRANS_X];
		float y2 = values[Matrix.MTRANS_Y];
		matrix.postTranslate(translateX - x2, translateY - y2);
		// Width and height swap for quarter turns; a 180 turn keeps the original size.
		Bitmap canvasBitmap = Bitmap.createBitmap(
				rotation == 180 ? bitmap.getWidth() : bitmap.getHeight(),
				rotation == 180 ? bitmap.getHeight() : bitmap.getWidth(),
				Bitmap.Config.ARGB_8888);
		Paint paint = new Paint();
		Canvas canvas = new Canvas(canvasBitmap);
		canvas.drawBitmap(bitmap, matrix, paint);

		return canvasBitmap;
	}

	/**
	 * Maps the EXIF orientation tag to 90, 180 or 270, the angles adjustPhotoRotation handles.
	 * Normal, mirrored or missing orientations and unreadable files give 0.
	 */
	public static int readPictureDegree(String path) {
		int degree = 0;
		try {
			ExifInterface exifInterface = new ExifInterface(path);
			int orientation = exifInterface.getAttributeInt(
					ExifInterface.TAG_ORIENTATION,
					ExifInterface.ORIENTATION_NORMAL);
			switch (orientation) {
			case ExifInterface.ORIENTATION_ROTATE_90:
				degree = 90;
				break;
			case ExifInterface.ORIENTATION_ROTATE_180:
				degree = 180;
				break;
			case ExifInterface.ORIENTATION_ROTATE_270:
				degree = 270;
				break;
			}
		} catch (Exception e) {
		}

		return degree;
	}

	/**
	 * 按照指定的宽高来重新调整bitmap大小
	 * 
	 * @param bitmap
	 * @param w
	 * @param h
	 * @return
	 */
	public static Bitmap resizeImage(Bitmap bitmap, int w, int h) {
		// Returns null for null input.
		Bitmap BitmapOrg = bitmap;
		if (BitmapOrg == null) {
			return null;
		}

		int width = BitmapOrg.getWidth();
		int height = BitmapOrg.getHeight();

		float scaleWidht, scaleHeight;
		scaleWidht = (float) w / width;
		scaleHeight = (float) h / height;

		// Create a matrix for the manipulation
		Matrix matrix = new Matrix();

		// A factor above 1 means the image is smaller than the target on that side, and then the
		// size is kept. Otherwise both axes scale by the larger factor, so the image covers w×h.
		// Example: 2000×1000 to 500×800 gives factors 0.25 and 0.8 and a 1600×800 result.
		if (scaleWidht > 1 || scaleHeight > 1) {
			matrix.postScale(1, 1);
		} else {
			if (scaleHeight > scaleWidht) {

				matrix.postScale(scaleHeight, scaleHeight);

			} else {

				matrix.postScale(scaleWidht, scaleWidht);
			}
		}

		// Resize the bit map
		Bitmap resizedBitmap = Bitmap.createBitmap(BitmapOrg, 0, 0,
				width, height, matrix, true);
		return resizedBitmap;
	}
    
    public static Bitmap resizeImage2(String filePath, int reqWidth,  
            int reqHeight) {  
        BitmapFactory.Options options = new BitmapFactory.Options();  
        // This first decode only fills in the dimensions and returns no pixels.
        options.inJustDecodeBounds = true;  
        BitmapFactory.decodeFile(filePath, options);  
        int originalWidth = options.outWidth;  
        int orginalHeight = options.outHeight;  

        options.inDither = false;  
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;  
        options.inSampleSize = 1;  

        if (originalWidth != 0 && orginalHeight != 0 && reqWidth != 0  
                && reqHeight != 0) {  
            // The sample size is the mean of the integer width and height ratios: 4000×3000 to
            // 1000×1000 gives (4 + 3) / 2 = 3. BitmapFactory rounds the sample size down to a
            // power of two and treats values below 1 as 1, so 3 decodes at half size. When a
            // dimension is unknown or a target is 0, sampling stays at 1.
            int sampleSize = (originalWidth / reqWidth + orginalHeight  
                    / reqHeight) / 2;  
            options.inSampleSize = sampleSize;  

            originalWidth = options.outWidth;  
            orginalHeight = options.outHeight;  
        }  
        options.inJustDecodeBounds = false;  
        return BitmapFactory.decodeFile(filePath, options);  

    }  
    public static Bitmap resizeBitMapImage1(InputStream iStream, int reqWidth,  
            int reqHeight) {  
        BitmapFactory.Options options = new BitmapFactory.Options();  
        options.inJustDecodeBounds = true;  
        // The stream is copied into memory so it can be decoded twice, once for bounds and again
        // after reset.
        ByteArrayInputStream bStream = toByteStream(iStream);
        BitmapFactory.decodeStream(bStream, null,options);  
        int originalWidth = options.outWidth;  
        int orginalHeight = options.outHeight;  
        double baseScale = 0;  
        // Picks the side that differs most from its target in absolute pixels. For 4000×3000 to
        // 1000×1000 the differences are 3000 for width and 2000 for height, so width is used. The
        // ratio 4000 / 1000 = 4 gives scaleRate 2 to the floor of log2(4), which is 4.
        Boolean x = (Math.abs(orginalHeight - reqHeight) >= (Math  
                .abs(originalWidth - reqWidth)));  

        int roughScale = orginalHeight * originalWidth * 2;  
        // Below this product baseScale stays 0, which the decoder treats as a sample size of 1. An
        // integer ratio of 0 makes the logarithm negative infinity, so scaleRate is 0 as well.
        if (roughScale >= 1638) {  

            int scaleRate = (int) Math.pow(  
                    2,  Math.floor(Math.log((double) (x ? orginalHeight  
                                    / reqHeight : originalWidth / reqWidth))  
                                    / Math.log((double) 2)));  
            baseScale = scaleRate;  
        }  
        options.inJustDecodeBounds = false;  
        options.inTempStorage = new byte[128];  
        // Each exception from decoding doubles baseScale and retries from the start of the
        // buffered bytes.
        while (true) {  
            try {  
                options.inSampleSize = (int) baseScale;  
                bStream.reset();
                return BitmapFactory.decodeStream(bStream, null, options);  
            } catch (Exception ex) {  
                baseScale *= 2;  
            }  
        }  

    }  

	/**
	 * Reads the whole stream in 8 KB chunks, and an IOException keeps the bytes already read. The
	 * input stream is left open for the caller.
	 */
	private static ByteArrayInputStream toByteStream(InputStream in) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		try {
			int n;
			while ((n = in.read(buf)) != -1) {
				out.write(buf, 0, n);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return new ByteArrayInputStream(out.toByteArray());
	}

	/**
	 * 转圆形图片工具类
	 * 
	 * @param bitmap
	 * @return
	 */
	public static Bitmap toRoundBitmap(Bitmap bitmap) {
		Bitmap newBitmap = null;
		if (bitmap == null) {
			return null;
		}
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		float roundPx;
		float left, top, right, bottom, dst_left, dst_top, dst_right, dst_bottom;
		// The output is a square whose side is the shorter edge. Tall images keep their top
		// square, and wide ones are cropped centrally, so 300×200 takes source x 50 to 250 into a
		// 200×200 result.
		if (width <= height) {
			roundPx = width / 2;
			left = 0;
			top = 0;
			right = width;
			bottom = width;
			height = width;
			dst_left = 0;
			dst_top = 0;
			dst_right = width;
			dst_bottom = width;
		} else {
			roundPx = height / 2;
			left = (width - height) / 2;
			top = 0;
			right = width - left;
			bottom = height;
			width = height;
			dst_left = 0;
			dst_top = 0;
			dst_right = height;
			dst_bottom = height;
		}
		newBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(newBitmap);
		Paint paint = new Paint();
		// 与图片同样大小，用来显示圆角
		final Rect src = new Rect((int) left, (int) top, (int) right,
				(int) bottom);
		final Rect dst = new Rect((int) dst_left, (int) dst_top,
				(int) dst_right, (int) dst_bottom);
		final RectF rectF = new RectF(dst);
		paint.setAntiAlias(true);

		canvas.drawARGB(0, 0, 0, 0);
		paint.setColor(0xff424242);
		// A rounded rectangle whose radius is half its side is a circle. SRC_IN then draws the
		// bitmap only where that circle already has pixels, leaving the corners transparent.
		canvas.drawRoundRect(rectF, roundPx, roundPx, paint);

		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, src, dst, paint);

		return newBitmap;
	}

	/**
	 * 压缩bitmap并保存到指定路径
	 * 
	 * @param bitmap
	 * @param path
	 *            bitmap保存路径
	 * @throws IOException
	 *             读写流出错会抛异常
	 */
	public static void saveMyBitmap(Bitmap bitmap, String path)
			throws IOException {
		// Does nothing for a null bitmap or a null or empty path. A ".png" suffix selects PNG, and
		// any other path selects JPEG.
		if ((bitmap == null) || (path == null) || path.equals("")) {
			return;
		}
		boolean isPngFormat = path.endsWith(".png");
		LSLog.d(1, "图片保存格式为png?" + isPngFormat);
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		int options = 81;// 默认压缩质量
		if (isPngFormat) {
			bitmap.compress(Bitmap.CompressFormat.PNG, options, baos);
		} else {
			bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
		}

		long length = baos.toByteArray().length;
		// 压缩bitmap到100k以内
		while (length / 1024 > 100) {
			baos.reset();
			if (options > 10) {
				options -= 5;
			}

			if (isPngFormat) {
				bitmap.compress(Bitmap.CompressFormat.PNG, options, baos);
			} else {
				bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
			}
			length = baos.toByteArray().length;
			if (options < 10) {
				break;
			}
		}
		File myCaptureFile = new File(path);
		// A createNewFile failure propagates as IOException, while errors during writing are
		// printed and swallowed.
		myCaptureFile.createNewFile();
		try {
			FileOutputStream fos = new FileOutputStream(myCaptureFile);
			fos.write(baos.toByteArray());
			fos.flush();
			fos.close();
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
	}

	/**
	 * 将字符串转换成图片
	 * 
	 * @param filePath
	 * @return 生成的bitmap(可能为null)
	 */
	public static Bitmap stringToBitmap(String filePath) {
		// filePath names a file, not image data. A missing file returns null, and a file that
		// fails to decode also yields null because resizeImage returns null for null.
		if (filePath == null || filePath.equals("")) {
			return null;
		}

		File file = new File(filePath);
		if (file.exists()) {
			Bitmap bitmap = BitmapFactory.decodeFile(filePath);
			bitmap = BitmapUtils.resizeImage(bitmap, 500, 800);
			return bitmap;
		} else {
			return null;
		}

	}

	/**
	 * 返回图片路径
	 * 
	 * @param context
	 * @return 外部文件目录地址
	 */
	public static String createPortraitUrl(Context context) {
		// getExternalFilesDir returns null when shared storage is unavailable, and this call then
		// throws NullPointerException.
		String contentPath = context.getExternalFilesDir(null)
				.getAbsolutePath();

		return contentPath;
	}

	/**
	 * managedQuery ties the cursor to the activity's lifecycle, and the path comes from the first
	 * row's DATA column.
	 */
	public static String getRealPathFromURI(Activity activity, Uri contentUri) {
		String[] proj = { MediaStore.Images.Media.DATA };
		Cursor cursor = activity.managedQuery(contentUri, proj, null, null,
				null);
		int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
		cursor.moveToFirst();
		return cursor.getString(column_index);
	}

	/**
	 * bitmap转换成InputStream
	 * 
	 * @param bitmap
	 * @return bitmap的流实例
	 */
	public static InputStream bitmap2IS(Bitmap bitmap) {
		// JPEG at quality 100 drops any alpha channel.
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
		InputStream ins = new ByteArrayInputStream(baos.toByteArray());

		return ins;
	}

	/**
	 * bitmap转换成byte数组
	 * 
	 * @param bmp
	 * @return bitmap的byte数组实例
	 */
	public static byte[] bitmap2Bytes(Bitmap bmp) {
		// Uses the same JPEG encoding as bitmap2IS; null input returns null.
		byte[] result = null;
		if (bmp == null) {
			return result;
		}
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		bmp.compress(Bitmap.CompressFormat.JPEG, 100, baos);
		result = baos.toByteArray();
		return result;

	}

}
