/*
 * Checks off the main thread whether the image at a Uri contains at least one face, and reports
 * the answer through AsyncResponseAbstract.isFaceValueResponse. doInBackground decodes the image,
 * copies it into editedBitmap and runs the caller's FaceDetector on the copy. It then draws a box
 * around each face and a circle on each landmark onto that copy. The result is true only when the
 * detector returns one or more faces. onPostExecute recycles editedBitmap on the main thread
 * before calling back.
 */
package com.soldetia.mMonit.BackgroundTasks;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.SparseArray;

import com.soldetia.mMonit.Abstract.AsyncResponseAbstract;
import com.soldetia.mMonit.Utility.Utils;
import com.google.android.gms.vision.Frame;
import com.google.android.gms.vision.face.Face;
import com.google.android.gms.vision.face.FaceDetector;
import com.google.android.gms.vision.face.Landmark;

public class CheckIsFaceAvailableBackgroundTask extends AsyncTask<Void, Void, Boolean>
{
    private Context currentContext;
    private AsyncResponseAbstract responseAbstract;
    private Bitmap editedBitmap;
    private Uri imageUri;
    /**
     * Supplied by the caller and never released here, so the caller owns its lifecycle.
     */
    private FaceDetector detector;

    public CheckIsFaceAvailableBackgroundTask(Context currentContext, Uri imageUri, FaceDetector detector, AsyncResponseAbstract responseAbstract)
    {
        this.responseAbstract = responseAbstract;
        this.currentContext = currentContext;
        this.imageUri = imageUri;
        this.detector = detector;
    }

    @Override
    protected Boolean doInBackground(Void... params)
    {
        // Stays false on every failure path: a null decode, or an exception anywhere in decoding,
        // copying or detection.
        boolean hasFaceAvailable = false;

        try
        {
            Bitmap tempBitmap = Utils.decodeBitmapUri(currentContext, imageUri);

            if(tempBitmap != null)
            {
                // The copy has the decoded image's width, height and config, so drawing the
                // decoded bitmap at 0,0 fills it pixel for pixel.
                editedBitmap = Bitmap.createBitmap(tempBitmap.getWidth(), tempBitmap.getHeight(), tempBitmap.getConfig());

                float scale = currentContext.getResources().getDisplayMetrics().density;
                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                paint.setColor(Color.rgb(255, 61, 61));
                // Text size scales with screen density, e.g. 14 × 2.0 gives 28 px on a density-2
                // screen.
                paint.setTextSize((int) (14 * scale));
                paint.setShadowLayer(1f, 0f, 1f, Color.WHITE);
                // Stroke style makes the rectangles and circles drawn below 3 px outlines rather
                // than filled shapes.
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(3f);
                Canvas tempCanvas = new Canvas(editedBitmap);
                tempCanvas.drawBitmap(tempBitmap, 0, 0, paint);

                Frame frame = new Frame.Builder().setBitmap(editedBitmap).build();
                // Detection sees the copy while it holds only the decoded image, because no boxes
                // have been drawn yet.
                SparseArray<Face> faces = detector.detect(frame);

                for(int index = 0; index < faces.size(); index++)
                {
                    Face thisFace = faces.valueAt(index);
                    float leftX = thisFace.getPosition().x;
                    float topY = thisFace.getPosition().y;
                    // Bounds are the face's top-left position plus its size. For example, x 40 and
                    // width 100 give a box running from 40 to 140.
                    float rightX = thisFace.getPosition().x + thisFace.getWidth();
                    float bottomY = thisFace.getPosition().y + thisFace.getHeight();
                    tempCanvas.drawRect(leftX, topY, rightX, bottomY, paint);

                    for (Landmark landmark : thisFace.getLandmarks())
                    {
                        // Landmark coordinates are truncated to whole pixels and marked with a
                        // radius-5 circle.
                        int cx = (int) (landmark.getPosition().x);
                        int cy = (int) (landmark.getPosition().y);
                        tempCanvas.drawCircle(cx, cy, 5, paint);
                    }
                }

                hasFaceAvailable = faces.size() != 0;
            }
        }
        catch (Exception ex)
        {
            // The exception is swallowed, so the callback still fires, carrying false.
            ex.printStackTrace();
        }

        return hasFaceAvailable;
    }

    @Override
    protected void onPostExecute(Boolean response)
    {
        // Null when decoding returned null or failed before the copy was made.
        if(editedBitmap != null)
        {
            editedBitmap.recycle();
            editedBitmap = null;
        }

        // Without a listener, the result is dropped.
        if(responseAbstract != null)
        {
            responseAbstract.isFaceValueResponse(response);
        }
    }
}
