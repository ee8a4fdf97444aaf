package util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;

/**
 * bitmap静态工具类
 * 
 * @ClassName: Util
 * 
 */
public class Util {
	//经过缩放后实际的大小所占 屏幕密度像素  的比例
	private static float scaleSize = 0;
	
	/**
	 * Get BitmapDrawable from res
	 * 
	 * @param resid
	 * @param context
	 * @return
	 */
	public static BitmapDrawable getDrawableFromRes(int resid,Context context) {
		//如果要画的图形小于屏幕的大小，直接用setTargetDensity的话会被拉伸。
		initBitmapScaleSize(context.getResources());//转化为实际像素
		Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(),
				resid);
		bitmap = scaleToFit(bitmap);
		BitmapDrawable bd = new BitmapDrawable(bitmap);
		bd.setTargetDensity(context.getResources().getDisplayMetrics());
		return bd;
	}

	/**
	 * Get Bitmap from res
	 * 
	 * @param resid
	 * @param context
	 * @return
	 */
	public static Bitmap getBitMapFromRes(int resid,Context context) {
		initBitmapScaleSize(context.getResources());//转化为实际像素
		Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(),
				resid);
		bitmap = scaleToFit(bitmap);
		return bitmap;
	}
	/**
	 * @Title: scaleToFit
	 * @Description: 重新给出缩放比例
	 * @param bitmap
	 * @return
	 */
	public final static Bitmap scaleToFit(Bitmap bitmap) {
		// scaleSize is shared static state, so initBitmapScaleSize must run before this call.
		float sp = getScaleMultiple(bitmap.getWidth(), bitmap.getHeight(), true);
		getScaleSizeByMultiple(bitmap.getWidth(), bitmap.getHeight(), sp);
		return Bitmap.createScaledBitmap(bitmap,
				(int) (bitmap.getWidth() * scaleSize),
				(int) (bitmap.getHeight() * scaleSize), true);
	}
	/**
	 * 
	 * @Title: getScaleMultiple
	 * @Description: 用于获得缩放比例
	 * @param width
	 * @param height
	 * @param fitSize
	 * @return
	 */
	private final static float getScaleMultiple(final int width, final int height, final boolean fitSize) {
		
		// When fitSize is true the result is height divided by the scaled height, roughly
		// 1/scaleSize. For example, 400 at 0.875 gives 350, so multiple is about 1.143. Any zero
		// dimension gives 1.
		int scaledWidth = (int)(width * scaleSize);
		int scaledHeight = (int)(height * scaleSize);
		float multiple;
		if (width == 0 || height == 0 || scaledHeight == 0 || scaledWidth == 0) {
			multiple = 1.0F;
		} else {
			float dw = (float)width / scaledWidth;
			float dh = (float)height / scaledHeight;
			if (fitSize || dh > 1.0F || dw > 1.0F)
				multiple = dh;
			else
				multiple = 1.0F;
		}

		return multiple;
	}
	/**
	 * 
	 * @Title: initBitmapScaleSize
	 * @Description: 初始化缩放比例
	 * @param res
	 * @return
	 */
	public static final float initBitmapScaleSize(Resources res) {
		scaleSize = 1;
		System.out.println("720 的密度是多少啊啊  啊 啊啊          "+res.getDisplayMetrics().density);
		// Scale is screen height over 1280. Below 1 it moves halfway toward 1, so 960 px gives
		// 0.75 and then 0.875. At 1 or above it is held at 1.
		scaleSize = res.getDisplayMetrics().heightPixels / 1280f;
		System.out.println("缩放比例             "+scaleSize);
		if(scaleSize<1){
			scaleSize =  (scaleSize - 1) / 2f + 1;
		}else{
			scaleSize=1;
		}
		return scaleSize;
	}
	
	/**
	 * 
	 * @Title: getScaleSizeByMultiple
	 * @Description: 按缩放比例计算宽高
	 * 
	 * @param width
	 * @param height
	 * @param sp
	 * @return
	 */
	
	public final static int[] getScaleSizeByMultiple(final int width, final int height, final float sp) {
		int[] size=null;
		// Returns null when width or height is 0. Otherwise each dimension is divided by sp and
		// truncated.
		if (width == 0 || height == 0)
			size = null;
		else {
			size = new int[] { (int)(width / sp), (int)(height / sp) };
		}
		return size;
	}
	
	/**
	 * dip转换为PX
	 * @Title: Dp2Px
	 * @param context
	 * @param dp
	 * @return
	 */
	public static int Dp2Px(Context context, float dp){
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before truncation rounds to the nearest pixel. For example, 1dp at density
		// 1.5 gives 2 px.
		return (int) (dp * scale + 0.5f);
	}
	
	
}
