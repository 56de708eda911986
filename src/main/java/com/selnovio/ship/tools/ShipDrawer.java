/*
 * Draws the layers of the ship picture onto a Canvas: element bitmaps listed as (resource id, x,
 * y) triples, a tinted band of water at the bottom, and a hill cropped to a given height. Each
 * method decodes what it needs from Resources and recycles the bitmaps it made before returning,
 * so no bitmap is kept between calls.
 */
package com.selnovio.ship.tools;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import java.util.ArrayList;

/**
 * 
 * 用于绘制船模型的工具类
 * 
 */
public class ShipDrawer {
	/**
	 * 用于绘制船上图片的函数，每张图片只解码一次，用于优化内存
	 */
	public void doDrawElement(Resources res, Canvas canvas, Paint paint,
			int[] id_pos) {
		if (id_pos == null) {
			return;
		}
		ArrayList<Integer> createdList = new ArrayList<Integer>();
		int len = id_pos.length;
		// id_pos holds triples, and its length must be a multiple of 3 or i + 1 and i + 2 run past
		// the end. For example, [a,0,0, b,5,5, a,10,10] decodes a once and draws it at (0,0) and
		// (10,10), then decodes b.
		for (int pos = 0; pos < len; pos += 3) {
			int bm_id = id_pos[pos];
			if (!createdList.contains(bm_id)) {
				createdList.add(bm_id);
				Bitmap bm = BitmapFactory.decodeResource(res, bm_id);
				// Starts at pos because no earlier triple carries this id.
				for (int i = pos; i < len; i += 3) {
					if (bm_id == id_pos[i]) {
						canvas.drawBitmap(bm, id_pos[i + 1], id_pos[i + 2],
								paint);
					}
				}
				bm.recycle();
			}

		}
	}

	/**
	 * 用于绘制船中的水，按水深裁剪区域后填充颜色
	 */
	public void doDrawWater(Resources res, Canvas canvas, Paint paint,
			int waterDeep) {
		if (waterDeep == 0) {
			return;
		}
		canvas.save();
		// Clips to the bottom waterDeep rows; save and restore remove the clip so later drawing is
		// unaffected.
		canvas.clipRect(0, canvas.getHeight() - waterDeep, canvas.getWidth(),
				canvas.getHeight());
		canvas.drawColor(0x88008800);
		canvas.restore();

	}

	/**
	 * 绘制小山，按高度切割图片后绘制
	 */
	public void doDrawHill(Resources res, Canvas canvas, Paint paint,
			int hillId, int h) {
		if (h == 0) {
			return;
		}
		Bitmap tempBm = BitmapFactory.decodeResource(res, hillId);
		// h must not exceed the decoded height or createBitmap throws. The top h rows are drawn
		// with their bottom edge at y = 345, so h = 100 is drawn from y = 245.
		Bitmap hillBm = Bitmap.createBitmap(tempBm, 0, 0, tempBm.getWidth(), h);
		canvas.drawBitmap(hillBm, 0, 345 - h, paint);
		hillBm.recycle();
		tempBm.recycle();

	}

	/**
	 * 通过matrix对图片进行转换，然后按倍率计算位置显示
	 */
	public void doDrawElement(Resources res, Canvas canvas, Paint paint,
			int[] id_pos, Matrix matrix, float scale) {
		if (id_pos == null) {
			return;
		}
		ArrayList<Integer> createdList = new ArrayList<Integer>();
		int len = id_pos.length;
		for (int pos = 0; pos < len; pos += 3) {
			int bm_id = id_pos[pos];
			if (!createdList.contains(bm_id)) {
				createdList.add(bm_id);
				Bitmap temp = BitmapFactory.decodeResource(res, bm_id);
				Bitmap bm = Bitmap.createBitmap(temp, 0, 0, temp.getWidth(),
						temp.getHeight(), matrix, false);
				// An identity matrix gives back temp itself, which is then still to be drawn.
				if (bm != temp) {
					temp.recycle();
				}
				for (int i = pos; i < len; i += 3) {
					if (bm_id == id_pos[i]) {
						// Positions are scaled too: (40, 20) with scale 1.5 lands at (60, 30).
						canvas.drawBitmap(bm, id_pos[i + 1] * scale, id_pos[i
								+ 2]
								* scale, paint);
					}
				}
				bm.recycle();
			}

		}
	}

}
