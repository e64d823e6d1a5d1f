/*
 * Draws a texture region clipped to the part of its rectangle swept from the bottom-middle point,
 * round through the left side, to where a ray from the centre meets the edge; the ray points at
 * angle plus rotation degrees. draw and drawRotated set the mirroring, and updateVertices then
 * rebuilds the cached vertices only when needed. writeVertexUv maps each position into the
 * region's UVs, and writeVertexData applies the mirroring. drawRotated then stamps the batch
 * colour and submits quadCount quads.
 */
package com.my.ui.core.sprite;

import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.MathUtils;

/**
 * Draws the texture region as a fan of quads whose outline depends on the rotation. The number of
 * quads, from 1 to 3, ends up in quadCount.
 */
public class RotatedSprite implements Drawable {
	/**
	 * Holds twelve vertices of five floats each. writeVertexData fills offsets 0, 1, 3 and 4 of a
	 * vertex; drawRotated writes the batch colour into offset 2 before each draw.
	 */
	private final float[] vertices;
	private Texture texture;
	private float regionU;
	private float regionV;
	private float regionU2;
	private float regionV2;
	private float regionDeltaU;
	private float regionDeltaV;
	/**
	 * These start as the region's pixel size, but updateVertices overwrites them with the last
	 * drawn width and height, which writeVertexUv then divides by.
	 */
	private float regionWidth;
	private float regionHeight;
	private float originX;
	private float originY;
	private boolean dirty = true;
	private int quadCount = 0;
	private float flipX;
	private float flipY;
	private float offsetX;
	private float offsetY;
	/**
	 * This is added to every rotation before the rotation reaches MathUtils.cosDeg and sinDeg.
	 */
	private float angle = 270.0F;
	private float rotation;
	private float leftWidth = 0.0F;
	private float rightWidth = 0.0F;
	private float topHeight = 0.0F;
	private float bottomHeight = 0.0F;
	private float minWidth = 0.0F;
	private float minHeight = 0.0F;

	public RotatedSprite(TextureRegion region) {
		// 60 floats is 3 quads × 4 vertices × 5 floats, the most that updateVertices writes.
		this.vertices = new float[60];
		this.flipX = 1.0F;
		this.flipY = 1.0F;
		this.texture = region.getTexture();
		this.regionU = region.getU();
		this.regionV = region.getV();
		this.regionU2 = region.getU2();
		this.regionV2 = region.getV2();
		this.regionDeltaU = (this.regionU2 - this.regionU);
		this.regionDeltaV = (this.regionV2 - this.regionV);
		this.regionWidth = region.getRegionWidth();
		this.regionHeight = region.getRegionHeight();
	}

	private final void writeVertexUv(float[] data, int index, float x,
			float y) {
		// u grows linearly with x. v uses 1 minus the height fraction because y grows upward while
		// v grows downward in the region, so the top edge maps to regionV.
		writeVertexData(data, index, x, y, this.regionU + this.regionDeltaU
				* ((x - this.originX) / this.regionWidth),
				this.regionV + this.regionDeltaV
						* (1.0F - (y - this.originY) / this.regionHeight));
	}

	private final void writeVertexData(float[] data, int index, float x,
			float y, float u, float v) {
		// When flipX or flipY is -1, x and y are mirrored about originX+offsetX and
		// originY+offsetY.
		data[index] = (this.originX + this.offsetX + (x - this.originX - this.offsetX)
				* this.flipX);
		data[(index + 1)] = (this.originY + this.offsetY + (y - this.originY
				- this.offsetY)
				* this.flipY);
		data[(index + 3)] = u;
		data[(index + 4)] = v;
	}

	// Rebuilds the vertex data only when dirty, or when the bounds, rotation or region changed.
	protected void updateVertices(float x, float y, float width, float height,
			float rotation, float u, float v, float u2, float v2) {
		if (!this.dirty
				&& (this.originX == x) && (this.originY == y) && (this.rotation == rotation)
				&& (this.regionWidth == width) && (this.regionHeight == height)
				&& (this.regionU == u) && (this.regionV2 == v2)
				&& (this.regionU2 == u2) && (this.regionV2 == v2))
			return;
		this.originX = x;
		this.originY = y;
		this.regionWidth = width;
		this.regionHeight = height;
		this.rotation = rotation;
		this.regionU = u;
		this.regionV = v;
		this.regionU2 = u2;
		this.regionV2 = v2;
		float halfWidth = width * 0.5F;
		float halfHeight = height * 0.5F;
		float right = x + width;
		float top = y + height;
		float centerX = x + halfWidth;
		float centerY = y + halfHeight;

		// With angle 270 and rotation 0 the direction is about (0, -1), straight down from the
		// centre toward the bottom-middle point.
		float dirX = MathUtils.cosDeg(this.angle + rotation);
		float dirY = MathUtils.sinDeg(this.angle + rotation);

		float limitX;
		if (dirX != 0.0F)
			limitX = Math.abs(halfWidth / dirX);
		else {
			limitX = 100000000.0F;
		}

		float limitY;
		if (dirY != 0.0F)
			limitY = Math.abs(halfHeight / dirY);
		else {
			limitY = 100000000.0F;
		}

		// The ray stops at the nearer edge. Example: halfWidth 50, halfHeight 25 and direction
		// (0.6, 0.8) give limitX 83.3 and limitY 31.25. The limit is then 31.25 and the hit point
		// is centre + (18.75, 25), on the top edge.
		float limit = Math.min(limitX, limitY);
		float edgeX = limit * dirX;
		float edgeY = limit * dirY;

		writeVertexUv(this.vertices, 5, x + halfWidth, y);
		// The direction lies in the right half, so the first quad covers the whole left half and
		// the second quad starts at the top-middle point.
		if (dirX >= 0.0F) {
			writeVertexUv(this.vertices, 15, x, top);
			writeVertexUv(this.vertices, 0, centerX, top);
			writeVertexUv(this.vertices, 10, x, y);
			writeVertexUv(this.vertices, 30, centerX, centerY);
			writeVertexUv(this.vertices, 35, centerX, top);
			// The ray meets the right side, so the second quad runs from the top-right corner down
			// to the hit point.
			if (limitX < limitY) {
				writeVertexUv(this.vertices, 20, right, top);
				writeVertexUv(this.vertices, 25, right, centerY + edgeY);
				this.quadCount = 2;
			} else {
				// The ray meets the top edge, so the second quad is the triangle of centre,
				// top-middle and hit point, with the top-edge midpoint as its fourth corner.
				if (dirY > 0.0F) {
					writeVertexUv(this.vertices, 25, centerX + edgeX, top);
					writeVertexUv(this.vertices, 20, centerX + 0.5F * edgeX, top);
					this.quadCount = 2;
				} else {
					// The ray meets the bottom edge. The second quad reaches round the right side
					// to the bottom-right corner, and a third quad closes the triangle from there
					// to the hit point.
					writeVertexUv(this.vertices, 20, right, top);
					writeVertexUv(this.vertices, 25, right, y);
					writeVertexUv(this.vertices, 55, centerX, centerY);
					writeVertexUv(this.vertices, 40, right, y);
					writeVertexUv(this.vertices, 50, centerX + edgeX, y);
					writeVertexUv(this.vertices, 45, centerX + 0.5F * edgeX, y);
					this.quadCount = 3;
				}
			}
		} else {
			// The direction lies in the left half, so the fan starts from the centre and the
			// bottom-middle point.
			writeVertexUv(this.vertices, 0, x + halfWidth, y + halfHeight);
			if (limitX < limitY) {
				// The ray meets the left side, so the quad ends at the bottom-left corner and the
				// hit point on that side.
				writeVertexUv(this.vertices, 10, x, y);
				writeVertexUv(this.vertices, 15, x, centerY + edgeY);
				this.quadCount = 1;
			} else {
				// The ray meets the bottom edge before the corner, so the quad is the triangle of
				// centre, bottom-middle and hit point, padded by the midpoint.
				if (dirY < 0.0F) {
					writeVertexUv(this.vertices, 15, centerX + edgeX, y);
					writeVertexUv(this.vertices, 10, centerX + 0.5F * edgeX, y);
					this.quadCount = 1;
				} else {
					// The ray meets the top edge, so the first quad covers the left half and the
					// second runs from the top-left corner along the top to the hit point.
					writeVertexUv(this.vertices, 15, x, top);
					writeVertexUv(this.vertices, 10, x, y);
					writeVertexUv(this.vertices, 25, centerX, centerY);
					writeVertexUv(this.vertices, 30, x, top);
					writeVertexUv(this.vertices, 35, centerX + 0.5F * edgeX, top);
					writeVertexUv(this.vertices, 20, centerX + edgeX, top);
					this.quadCount = 2;
				}
			}
		}
		this.dirty = false;
	}

	public void drawRotated(Batch batch, float x,
			float y, float width, float height, float rotation) {
		// A negative width or height mirrors the drawing and is made positive before the vertices
		// are built; a change of mirroring rebuilds them.
		if ((width < 0.0F) != (this.flipX < 0.0F) || (height < 0.0F) != (this.flipY < 0.0F))
			this.dirty = true;
		this.flipX = 1.0F;
		this.flipY = 1.0F;
		if (width < 0.0F) {
			this.flipX = (-1.0F);
			width = -width;
		}
		if (height < 0.0F) {
			this.flipY = (-1.0F);
			height = -height;
		}
		updateVertices(x, y, width, height, rotation, this.regionU,
				this.regionV, this.regionU2, this.regionV2);
		float color = batch.getPackedColor();
		for (int i = 2; i < 20 * this.quadCount; i += 5)
			this.vertices[i] = color;
		// Each quad is 4 vertices of 5 floats, so the batch receives 20 floats per quad.
		batch.draw(this.texture, this.vertices, 0, 20 * this.quadCount);
	}

	@Override
	public void draw(Batch batch, float x, float y, float width, float height) {
		// Drawable.draw takes no rotation, so this reuses the rotation stored by the last rebuild,
		// which is 0 if there has been none.
		drawRotated(batch, x, y, width, height, rotation);
	}

	/**
	 * leftWidth, rightWidth, topHeight and bottomHeight stay 0 until their setters are called.
	 */
	@Override
	public float getLeftWidth() {
		return leftWidth;
	}

	@Override
	public void setLeftWidth(float value) {
		this.leftWidth = value;
	}

	@Override
	public float getRightWidth() {
		return rightWidth;
	}

	@Override
	public void setRightWidth(float value) {
		this.rightWidth = value;
	}

	@Override
	public float getTopHeight() {
		return topHeight;
	}

	@Override
	public void setTopHeight(float value) {
		this.topHeight = value;
	}

	@Override
	public float getBottomHeight() {
		return bottomHeight;
	}

	@Override
	public void setBottomHeight(float value) {
		this.bottomHeight = value;
	}

	@Override
	public float getMinWidth() {
		return minWidth;
	}

	@Override
	public void setMinWidth(float value) {
		this.minWidth = value;
	}

	@Override
	public float getMinHeight() {
		return minHeight;
	}

	@Override
	public void setMinHeight(float value) {
		this.minHeight = value;
	}
}
