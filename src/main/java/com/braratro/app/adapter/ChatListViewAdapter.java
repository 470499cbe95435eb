/*
 * Shows a list of chat messages, placing each one's text, picture or voice clip on the left or
 * right side of the row according to its SenderType. getView reuses row views through a holder,
 * then SetMessage hides every part of the row and shows only the parts that match the message,
 * plus an optional time line. Voice messages create their MediaPlayer on first display and keep it
 * on the model, so later redraws reuse it. Tapping a picture opens a dialog holding a down-sampled
 * decode of the file named by yuantuSrc, and setEndFasongStatus flags the last message so its
 * send-failed marker appears.
 */
package com.braratro.app.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.braratro.app.ui.dialog.DialogTool;
import com.braratro.app.R;
import com.braratro.app.util.StringUtils;
import com.braratro.app.vo.model.ChatMessageModel;

import java.util.ArrayList;

public class ChatListViewAdapter extends BaseAdapter {
    private ArrayList<ChatMessageModel> list;
    private Context context;

    public ChatListViewAdapter(Context context, ArrayList<ChatMessageModel> lists) {
        this.context = context;
        // The caller's list is kept by reference, so items the caller adds to it appear once
        // notifyDataSetChanged is called.
        list = lists;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are just positions, so they change whenever items are inserted before a row.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Each id is looked up once per new row and cached in the holder, which is stored as the
        // view's tag for reuse.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.listview_item, null);
            viewHolder.leftText = (TextView) convertView.findViewById(R.id.lefttext);
            viewHolder.rightText = (TextView) convertView.findViewById(R.id.righttext);
            viewHolder.leftImg = (ImageView) convertView.findViewById(R.id.leftImg);
            viewHolder.rightImg = (ImageView) convertView.findViewById(R.id.rightImg);
            viewHolder.lefttx = (ImageView) convertView.findViewById(R.id.lefttx);
            viewHolder.righttx = (ImageView) convertView.findViewById(R.id.righttx);
            viewHolder.leftyuyin = (RelativeLayout) convertView.findViewById(R.id.leftyuyin);
            viewHolder.rightyuyin = (RelativeLayout) convertView
                    .findViewById(R.id.rightyuyin);
            viewHolder.leftyuyinshichang = (TextView) convertView
                    .findViewById(R.id.leftyuyinshichang);
            viewHolder.rightyuyinshichang = (TextView) convertView
                    .findViewById(R.id.rightyuyinshichang);
            viewHolder.fasongshibaileft = (ImageView) convertView
                    .findViewById(R.id.fasongshibaileft);
            viewHolder.fasongshibairight = (ImageView) convertView
                    .findViewById(R.id.fasongshibairight);
            viewHolder.yuyindonghualeft = (ImageView) convertView.findViewById(R.id.yuyindonghualeft);
            viewHolder.yuyindonghuaright = (ImageView) convertView.findViewById(R.id.yuyindonghuaright);
            viewHolder.msgtime =(TextView) convertView.findViewById(R.id.msgtime);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final ChatMessageModel messageModel = list.get(position);
        SetMessage(messageModel, viewHolder);
        // SetMessage has hidden the time line, so it only appears when the message has a non-empty
        // time and IsShowTime is set.
        if (!StringUtils.isEmpty(messageModel.time)&&messageModel.IsShowTime) {
            viewHolder.msgtime.setVisibility(View.VISIBLE);
            viewHolder.msgtime.setText(messageModel.time);
        }
        return convertView;
    }

    /**
     * Decides the row's content in two steps: SenderType 0 uses the left views, 1 uses the right
     * ones, and any other value leaves the row empty. Within a side, MessageType 0 shows text, 1 a
     * picture and 2 a voice clip, while the side's avatar is shown whatever the message type.
     */
    private void SetMessage(ChatMessageModel model, ViewHolder viewHolder) {
        SetVisiBilityGone(viewHolder);
        // a message that is not loaded yet leaves the send-failed marker hidden
        senderSwitch:
        switch (model.SenderType) {
            case 0:
                viewHolder.lefttx.setVisibility(View.VISIBLE);
                switch (model.MessageType) {
                    case 0:
                        SetTextViewValue(viewHolder.leftText, model.Textmessage);
                        break;
                    case 1:
                        try {
                            SetImgViewValue(viewHolder.leftImg, model.Imgmessage, model.yuantuSrc);
                        } catch (NullPointerException e) {
                            break senderSwitch;
                        }
                        break;
                    case 2:
                        // The player is created only once per message and stored on the model, so
                        // each later redraw of that row reuses it instead of opening the file
                        // again.
                        if (model.Autiomessage == null) {
                            try {
                                MediaPlayer mediaPlayer = model.Autiomessage = MediaPlayer.create(context,
                                        Uri.parse(model.path));
                                // The duration in milliseconds becomes whole seconds and is then
                                // kept below 60: a 75000 ms clip gives 75, which is shown as 15.
                                viewHolder.leftyuyinshichang.setText((mediaPlayer.getDuration() / 1000)
                                        % 60 + "");
                                SetAutioViewValue(viewHolder.leftyuyin, 0, viewHolder.yuyindonghualeft, mediaPlayer);
                            } catch (NullPointerException e) {
                                break senderSwitch;
                            }
                        } else {
                            try {
                                viewHolder.leftyuyinshichang.setText((model.Autiomessage
                                        .getDuration() / 1000) % 60 + "");
                                SetAutioViewValue(viewHolder.leftyuyin, 0, viewHolder.yuyindonghualeft, model.Autiomessage);
                            } catch (NullPointerException e) {
                                break senderSwitch;
                            }
                        }
                        break;
                    default:
                        break;
                }
                // A fasongStatus of 0 hides the send-failed marker; any other value shows it.
                if (model.fasongStatus == 0) {
                    viewHolder.fasongshibaileft.setVisibility(View.GONE);
                } else {
                    viewHolder.fasongshibaileft.setVisibility(View.VISIBLE);
                }
                break;
            case 1:
                // Right-side messages follow the same steps as the left, with the right-hand views
                // and side 1 for the voice animation.
                viewHolder.righttx.setVisibility(View.VISIBLE);
                switch (model.MessageType) {
                    case 0:
                        SetTextViewValue(viewHolder.rightText, model.Textmessage);
                        break;
                    case 1:
                        try {
                            SetImgViewValue(viewHolder.rightImg, model.Imgmessage, model.yuantuSrc);
                        } catch (NullPointerException e) {
                            break senderSwitch;
                        }
                        break;
                    case 2:
                        if (model.Autiomessage == null) {
                            try {
                                MediaPlayer mediaPlayer = model.Autiomessage = MediaPlayer.create(context,
                                        Uri.parse(model.path));
                                viewHolder.rightyuyinshichang.setText((mediaPlayer.getDuration() / 1000)
                                        % 60 + "");
                                SetAutioViewValue(viewHolder.rightyuyin, 1, viewHolder.yuyindonghuaright,
                                        mediaPlayer);
                            } catch (NullPointerException e) {
                                break senderSwitch;
                            }
                        } else {

                            try {
                                viewHolder.rightyuyinshichang.setText((model.Autiomessage
                                        .getDuration() / 1000) % 60 + "");
                                SetAutioViewValue(viewHolder.rightyuyin, 1, viewHolder.yuyindonghuaright,
                                        model.Autiomessage);
                            } catch (NullPointerException e) {
                                break senderSwitch;
                            }
                        }
                        break;
                    default:
                        break;
                }
                if (model.fasongStatus == 0) {
                    viewHolder.fasongshibairight.setVisibility(View.GONE);
                } else {
                    viewHolder.fasongshibairight.setVisibility(View.VISIBLE);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Makes the voice bubble visible and plays the clip on each tap, picking the left animation
     * for side 0 and the right one for anything else. The animation stops when playback completes,
     * and the completion listener is set again on every tap, replacing the earlier one.
     */
    private void SetAutioViewValue(RelativeLayout relativeLayout, final int side, final ImageView imageView,
                                   final MediaPlayer mediaPlayer) {
        relativeLayout.setVisibility(View.VISIBLE);
        relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (side == 0)
                    imageView.setImageResource(R.drawable.bofangyuyindonghua);
                else
                    imageView.setImageResource(R.drawable.bofangyuyindonghua2);
                // The cast requires the chosen drawable resource to be an animation, which then
                // runs alongside playback.
                final AnimationDrawable animationDrawable = (AnimationDrawable) imageView.getDrawable();
                animationDrawable.start();
                mediaPlayer.start();
                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        animationDrawable.stop();
                    }
                });
            }
        });
    }

    private void SetTextViewValue(TextView textView, String text) {
        textView.setVisibility(View.VISIBLE);
        textView.setText(text);
    }

    /**
     * Shows the thumbnail bitmap and, on tap, opens a dialog with the bigimg layout whose image is
     * the file at yuantuSrc decoded through getSmallBitmap; tapping that larger image closes the
     * dialog. The file is decoded again on every tap.
     */
    private void SetImgViewValue(ImageView imageView, Bitmap bitmap, final String yuantuSrc) {
        imageView.setVisibility(View.VISIBLE);
        imageView.setImageBitmap(bitmap);
        imageView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                final DialogTool dialogTool = new DialogTool(context);
                final ImageView imageView = (ImageView) dialogTool.ShowDialog(R.layout.bigimg).findViewById(R.id.img);
                imageView.setImageBitmap(getSmallBitmap(yuantuSrc));
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogTool.CloseDialog();
                    }
                });
            }
        });
    }

    /**
     * Every optional part is hidden first because a recycled row may still show the parts of the
     * message it held before.
     */
    private void SetVisiBilityGone(ViewHolder viewHolder) {
        viewHolder.rightImg.setVisibility(View.GONE);
        viewHolder.rightText.setVisibility(View.GONE);
        viewHolder.righttx.setVisibility(View.GONE);
        viewHolder.leftImg.setVisibility(View.GONE);
        viewHolder.leftText.setVisibility(View.GONE);
        viewHolder.lefttx.setVisibility(View.GONE);
        viewHolder.rightyuyin.setVisibility(View.GONE);
        viewHolder.leftyuyin.setVisibility(View.GONE);
        viewHolder.fasongshibairight.setVisibility(View.GONE);
        viewHolder.fasongshibaileft.setVisibility(View.GONE);
        viewHolder.msgtime.setVisibility(View.GONE);
    }

    /**
     * Sets fasongStatus to 1 on the last message, which makes its send-failed marker visible on
     * the redraw that notifyDataSetChanged triggers. On an empty list the index is -1 and list.get
     * throws.
     */
    public void setEndFasongStatus() {
        list.get(list.size() - 1).fasongStatus = 1;
        notifyDataSetChanged();
    }

    class ViewHolder {
        ImageView leftImg, rightImg, lefttx, righttx, fasongshibaileft,
                fasongshibairight, yuyindonghualeft, yuyindonghuaright;
        TextView leftText, rightText, leftyuyinshichang, rightyuyinshichang,msgtime;
        RelativeLayout leftyuyin, rightyuyin;
    }

    /**
     * Returns the sample step as the smaller of the two rounded size ratios, or 1 when the image
     * already fits. Example: a 2000 by 3000 image against 480 by 800 gives round(4.17) = 4 and
     * round(3.75) = 4, so 4; a 1920 by 1080 image gives 4 and round(1.35) = 1, so 1.
     */
    public int calculateInSampleSize(BitmapFactory.Options options,
                                     int reqWidth, int reqHeight) {
        // 源图片的高度和宽度
        final int width = options.outWidth;
        final int height = options.outHeight;
        // 计算出实际宽高和目标宽高的比率
        int inSampleSize = 1;
        // A ratio is computed only when either side exceeds the target; an image within both
        // limits keeps step 1.
        if (width > reqWidth || height > reqHeight) {
            int widthRatio = Math.round((float) width / (float) reqWidth);
            int heightRatio = Math.round((float) height / (float) reqHeight);
            // 选择宽和高中最小的比率作为inSampleSize的值，这样可以保证最终图片的宽和高
            // 一定都会大于等于目标的宽和高。
            inSampleSize = widthRatio < heightRatio ? widthRatio : heightRatio;
        }
        System.out.println("压缩比:" + inSampleSize);
        return inSampleSize;
    }

    /**
     * Decodes the file twice: first only to read its size, then in full with a sample step chosen
     * against a 480 by 800 target.
     */
    public Bitmap getSmallBitmap(String filePath) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, this call reads only the image size into options and
        // returns no bitmap.
        BitmapFactory.decodeFile(filePath, options);
        // Calculate inSampleSize
        options.inSampleSize = calculateInSampleSize(options, 480, 800);

        // Decode bitmap with inSampleSize set
        options.inJustDecodeBounds = false;
        // The second pass returns the down-sampled bitmap that the picture dialog shows.
        return BitmapFactory.decodeFile(filePath, options);
    }
}
