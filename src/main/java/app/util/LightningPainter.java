/*
 * Draws a jagged lightning bolt between two points by recursive midpoint displacement. Each call
 * either strokes the segment directly with layered paints, or moves the segment's midpoint by a
 * random offset scaled by displace and recurses on both halves with displace halved. The
 * constructor sets up four paints once: thin and medium white strokes, and two wider, blurred
 * blue-violet strokes that form the glow.
 */
package app.util;

import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.Random;

public class LightningPainter {
    public Paint corePaint;
    public Paint outerGlowPaint;

    public Paint innerPaint;
    public Paint wideGlowPaint;

    public LightningPainter(){
        corePaint = new Paint();
        corePaint.setAntiAlias(true);
        corePaint.setDither(true);
        corePaint.setColor(Color.argb(248, 255, 255, 255));//0.97---
        corePaint.setStrokeWidth(1);//width of bolt
        corePaint.setStyle(Paint.Style.STROKE);
        corePaint.setStrokeJoin(Paint.Join.ROUND);
        corePaint.setStrokeCap(Paint.Cap.ROUND);

        //outerGlow
        outerGlowPaint =  new Paint();
        // set copies every setting of corePaint, including anti-alias, stroke style, join and cap,
        // before the colour, width and blur are changed.
        outerGlowPaint.set(corePaint);
        outerGlowPaint.setColor(Color.parseColor("#6669FD"));
        outerGlowPaint.setAlpha(235);
        outerGlowPaint.setStrokeWidth(7);
        BlurMaskFilter outerMaskFilter = new BlurMaskFilter(15, BlurMaskFilter.Blur.NORMAL);
        outerGlowPaint.setMaskFilter(outerMaskFilter);

        innerPaint = new Paint();
        innerPaint.setAntiAlias(true);
        innerPaint.setDither(true);
        innerPaint.setColor(Color.argb(248, 255, 255, 255));//0.97---
        innerPaint.setStrokeWidth(3);//width of bolt
        innerPaint.setStyle(Paint.Style.STROKE);
        innerPaint.setStrokeJoin(Paint.Join.ROUND);
        innerPaint.setStrokeCap(Paint.Cap.ROUND);

        //outerGlow
        wideGlowPaint = new Paint();
        wideGlowPaint.set(innerPaint);
        wideGlowPaint.setColor(Color.parseColor("#6669FD"));
        wideGlowPaint.setAlpha(235);
        wideGlowPaint.setStrokeWidth(10);
        BlurMaskFilter middleMaskFilter = new BlurMaskFilter(15, BlurMaskFilter.Blur.NORMAL);
        wideGlowPaint.setMaskFilter(middleMaskFilter);
    }



    public void drawLightning(float x1, float y1, float x2, float y2, int displace, Canvas canvas){
        Random random = new Random();
        // nextInt(7) is 0 to 6, so a displace of 6 or more always splits, and a smaller displace
        // stops with chance (6 - displace) / 7. For example, displace 40 halves to 20, 10 and then
        // 5, where a call stops only on a 6; at 2 it stops with chance 4/7, and at 0 with chance
        // 6/7.
        if(displace < random.nextInt(7)){
            canvas.drawLine(x1,y1,x2,y2,corePaint);
            canvas.drawLine(x1,y1,x2,y2,corePaint);
            canvas.drawLine(x1,y1,x2,y2,wideGlowPaint);
        } else{
            //recursive main idea
            float midX = (x2 + x1) / 2;
            float midY = (y2 + y1) / 2;
            if(random.nextBoolean())
                midX += (random.nextInt(8) - 0.5) * displace;
            else
                midX -= (random.nextInt(8) - 0.5) * displace;
            if(random.nextBoolean())
                midY += (random.nextInt(5) - 0.5) * displace;
            else
                midY -= (random.nextInt(5) - 0.5) * displace;
            //recursive call
            drawLightning(x1,y1,midX,midY,displace/2,canvas);
            // The second half runs from the end point back to the midpoint; a stroked line looks
            // the same in either direction.
            drawLightning(x2,y2,midX,midY,displace/2,canvas);
        }
    }
    public void drawLightningGlow(float x1, float y1, float x2, float y2, int displace, Canvas canvas){
        Random random = new Random();
        // Same recursion as drawLightning. Each leaf segment is stroked with innerPaint, then
        // corePaint, then wideGlowPaint, so the blurred glow is drawn last over the white lines.
        if(displace < random.nextInt(7)){
            canvas.drawLine(x1,y1,x2,y2,innerPaint);
            canvas.drawLine(x1,y1,x2,y2,corePaint);
            canvas.drawLine(x1,y1,x2,y2,wideGlowPaint);
        } else{
            //recursive main idea
            float midX = (x2 + x1) / 2;
            float midY = (y2 + y1) / 2;
            if(random.nextBoolean())
                midX += (random.nextInt(8) - 0.5) * displace;
            else
                midX -= (random.nextInt(8) - 0.5) * displace;
            if(random.nextBoolean())
                midY += (random.nextInt(5) - 0.5) * displace;
            else
                midY -= (random.nextInt(5) - 0.5) * displace;
            //recursive call
            drawLightningGlow(x1,y1,midX,midY,displace/2,canvas);
            drawLightningGlow(x2,y2,midX,midY,displace/2,canvas);
        }
    }
}
