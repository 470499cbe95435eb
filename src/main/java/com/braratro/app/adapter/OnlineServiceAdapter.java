/*
 * Renders a chat transcript in which every row is freshly inflated from one of six layouts, picked
 * by sender (xiaoxiRen 0 is customer service) and Msgtype (0 text, 1 image, 2 voice). Image rows
 * use model.src when present, or else decode a bitmap from the file path in model.str; images from
 * the user side are scaled to half size. Voice rows create a MediaPlayer from model.str once,
 * cache it on the model, and play it on tap. Tapping an image opens it in a dialog that closes
 * when the image is tapped.
 */
package com.braratro.app.adapter;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.braratro.app.R;
import com.braratro.app.vo.model.OnlineServiceModel;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class OnlineServiceAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<OnlineServiceModel> list;

    public OnlineServiceAdapter(ArrayList<OnlineServiceModel> list, Context context) {
        this.list = list;
        this.context=context;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    /**
     * Returns the position itself, not the model; callers get the message from list.
     */
    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * convertView is never reused, so every call inflates a new row and, for images, decodes the
     * file again.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View xml = null;
        final OnlineServiceModel model = list.get(position);
        // sender 0 is customer service, anything else is the user
        if (model.xiaoxiRen == 0) {
            // message type: 0 text, 1 image, 2 voice
            switch (model.Msgtype) {
                case 0:
                    xml = textxml(R.layout.liaotian_item_kf, R.id.strtext, model.str);
                    break;
                case 1:
                    // With no in-memory bitmap, the image is decoded from the file path held in
                    // str.
                    if (model.src == null) {
                        xml = Imgxml(R.layout.liaotian_item_kf_image, R.id.kf_img, getBitmap(model.str));
                    } else {
                        xml = Imgxml(R.layout.liaotian_item_kf_image, R.id.kf_img, model.src);
                    }
                    break;
                case 2:
                    // The player is created only once and kept on the model, so scrolling back to
                    // the row reuses it. MediaPlayer.create returns null on failure, and Autioxml
                    // copes with that.
                    if (model.yuying == null) {
                        model.yuying = MediaPlayer.create(context, Uri.parse(model.str));
                    }
                    xml = Autioxml(R.layout.liaotian_item_kf_yuying, R.id.kfyuying, R.id.shichang, model.yuying);
                    break;
            }
        } else {
            switch (model.Msgtype) {
                case 0:
                    xml = textxml(R.layout.liaotian_item_kh, R.id.khtext, model.str);
                    break;
                case 1:
                    if (model.src == null) {
                        Bitmap imageBitMap = getBitmap(model.str);
                        // A 0.5 scale halves both sides, so an 800x600 image becomes 400x300;
                        // filtering is on for smoother downscaling.
                        Matrix m = new Matrix();
                        m.setScale(0.5f, 0.5f);
                        // getBitmap returns null when the file is missing or cannot be decoded, so
                        // scaling is skipped and the ImageView gets null.
                        if (imageBitMap != null) {
                            imageBitMap = Bitmap.createBitmap(imageBitMap, 0, 0, imageBitMap.getWidth(), imageBitMap.getHeight(), m, true);
                        }
                        xml = Imgxml(R.layout.liaotian_item_kh_image, R.id.kh_img, imageBitMap);
                    } else {
                        Matrix m = new Matrix();
                        m.setScale(0.5f, 0.5f);
                        Bitmap imageBitMap = Bitmap.createBitmap(model.src, 0, 0, model.src.getWidth(), model.src.getHeight(), m, true);
                        xml = Imgxml(R.layout.liaotian_item_kh_image, R.id.kh_img, imageBitMap);
                    }
                    break;
                case 2:
                    if (model.yuying == null) {
                        model.yuying = MediaPlayer.create(context, Uri.parse(model.str));
                    }
                    xml = Autioxml(R.layout.liaotian_item_kh_yuying, R.id.khyuying, R.id.shichanga, model.yuying);
                    break;
            }
        }
        return xml;
    }

    private View textxml(int tid, int strid, String str) {
        View view = LayoutInflater.from(context).inflate(tid, null);
        TextView text = (TextView) view.findViewById(strid);
        text.setText(str);
        return view;
    }

    private View Imgxml(int tid, int iesd, Bitmap map) {
        View view = LayoutInflater.from(context).inflate(tid, null);
        ImageView imgesdeds = (ImageView) view.findViewById(iesd);
        imgesdeds.setImageBitmap(map);
        BigImg(imgesdeds, map);
        return view;
    }

    /**
     * The duration is in milliseconds, and dividing by 1000 and then taking mod 60 keeps only the
     * seconds within a minute. For example, 75000 ms gives 75 and then 15, shown as "15'". A null
     * player shows "0'" and its tap does nothing.
     */
    private View Autioxml(int tid, int yyid, int sjid, final MediaPlayer media) {
        View view = LayoutInflater.from(context).inflate(tid, null);
        RelativeLayout Rellayout = (RelativeLayout) view.findViewById(yyid);
        TextView text = (TextView) view.findViewById(sjid);
        int number = media == null ? 0 : media.getDuration() / 1000 % 60;
        text.setText(number + "'");
        Rellayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (media != null) {
                    media.start();
                }
            }
        });
        return view;
    }

    /**
     * The click handler keeps the bitmap it was given, so the dialog shows the same bitmap as the
     * row, which is half size for user images.
     */
    private void BigImg(final ImageView imgesdeds,final Bitmap map){
        imgesdeds.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Dialog dialog=new Dialog(context,R.style.Dialog);
                View view = LayoutInflater.from(context).inflate(R.layout.bigimg, null);
                ImageView img = (ImageView) view.findViewById(R.id.img);
                img.setImageBitmap(map);
                img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.setContentView(view);
                dialog.show();
            }
        });
    }

    /**
     * If the file is not found, fis stays null and decodeStream returns null, so the caller gets
     * null instead of an exception.
     */
    private Bitmap getBitmap(String str) {
        InputStream fis = null;
        try {
            fis = new FileInputStream(str);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // RGB_565 uses 2 bytes per pixel instead of 4 and drops alpha, which halves the memory per
        // decoded image.
        opts.inPreferredConfig = Bitmap.Config.RGB_565;
        opts.inPurgeable = true;
        opts.inInputShareable = true;
        Bitmap bitmap = BitmapFactory.decodeStream(fis, null, opts);
        if (fis != null) {
            try {
                fis.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return bitmap;
    }
}
