/*
 * Lists sentence strings in a RecyclerView, one help_item row per sentence, and forwards row taps
 * to a listener set by the owner. Each bind writes the row text and installs a new click handler
 * for that position.
 */
package com.garronex.moreActivity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garronex.voice.R;

import java.util.List;

public class PreviewAdapt extends RecyclerView.Adapter {

    public interface OnItemClickListener {
        void onItemClick(View view, int pos);
    }

    /**
     * Must be set before any row is tapped, because the click handler calls it without a null
     * check.
     */
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    private List<String> sentences;

    public PreviewAdapt(List<String> sentences) {
        this.sentences = sentences;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.help_item, parent, false);
        return new TextViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        TextViewHolder textViewHolder = (TextViewHolder) holder;
        // Example: position 0 with the sentence 你好 shows "0 你好", so numbering starts at zero.
        textViewHolder.text.setText(position + " " + sentences.get(position));
        // The listener receives the position captured at bind time, not a position looked up at
        // click time.
        holder.itemView.setOnClickListener(view -> {
            onItemClickListener.onItemClick(holder.itemView, position);
        });
    }

    @Override
    public int getItemCount() {
        return sentences.size();
    }
    public class TextViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.preview_item_text)
        TextView text;

        public TextViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
