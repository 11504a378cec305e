package com.dd373.game.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dd373.game.R;
import com.luck.picture.lib2.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

/**
 * Photo grid of a picker: one cell per picked photo (tap to preview, the corner mark removes it)
 * and, while fewer than selectMax are picked, a last "+" cell that asks for more. The list given
 * to setList is shared with the caller, so a removal or a drag changes the caller's list too.
 */
public class GridImageAdapter extends RecyclerView.Adapter<GridImageAdapter.ViewHolder> {

    private static final int TYPE_CAMERA = 1;
    private static final int TYPE_PICTURE = 2;

    protected Context context;
    private LayoutInflater inflater;
    private List<LocalMedia> list = new ArrayList<>();
    private int selectMax = 9;
    private OnClickCamera onClickCamera;
    private OnItemClickListener onItemClickListener;
    private Remove remove;

    public GridImageAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    public void setList(List<LocalMedia> list) {
        this.list = list;
    }

    public void setSelectMax(int selectMax) {
        this.selectMax = selectMax;
    }

    public void setOnClickCamera(OnClickCamera onClickCamera) {
        this.onClickCamera = onClickCamera;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setRemove(Remove remove) {
        this.remove = remove;
    }

    /** The photo cells plus the "+" cell while there is room for more. */
    @Override
    public int getItemCount() {
        return list.size() < selectMax ? list.size() + 1 : list.size();
    }

    @Override
    public int getItemViewType(int position) {
        return position == list.size() ? TYPE_CAMERA : TYPE_PICTURE;
    }

    /** The layout of one cell; the 4-column grids use smaller cells. */
    protected int getItemLayoutId() {
        return R.layout.item_grid_image_cell;
    }

    /** What the "+" cell shows behind its mark: nothing here. */
    protected void bindCameraImage(ImageView imageView) {
        imageView.setImageDrawable(null);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(getItemLayoutId(), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_CAMERA) {
            holder.add.setVisibility(View.VISIBLE);
            holder.delete.setVisibility(View.GONE);
            bindCameraImage(holder.image);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onClickCamera != null) {
                        onClickCamera.onClick();
                    }
                }
            });
            return;
        }
        holder.add.setVisibility(View.GONE);
        holder.delete.setVisibility(View.VISIBLE);
        LocalMedia media = list.get(position);
        String path = media.isCompressed() && !TextUtils.isEmpty(media.getCompressPath())
                ? media.getCompressPath() : media.getPath();
        Glide.with(context).load(path).centerCrop().into(holder.image);
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int index = holder.getAdapterPosition();
                if (index != RecyclerView.NO_POSITION && index < list.size()) {
                    list.remove(index);
                    notifyItemRemoved(index);
                    notifyItemRangeChanged(index, list.size() + 1);
                    if (remove != null) {
                        remove.onClick();
                    }
                }
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(holder.getAdapterPosition(), v);
                }
            }
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        View delete;
        View add;

        ViewHolder(View view) {
            super(view);
            image = view.findViewById(R.id.iv_grid_image);
            delete = view.findViewById(R.id.tv_grid_delete);
            add = view.findViewById(R.id.tv_grid_add);
        }
    }

    /** The "+" cell was tapped: the caller offers gallery or camera. */
    public interface OnClickCamera {
        void onClick();
    }

    /** A photo cell was tapped. */
    public interface OnItemClickListener {
        void onItemClick(int position, View v);
    }

    /** A photo was taken out of the shared list. */
    public interface Remove {
        void onClick();
    }
}
