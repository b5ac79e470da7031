/*
 * A single BaseAdapter that serves any list row. It inflates the layout once for each new row and
 * builds a holder object by reflection, which it keeps as the row's tag. Row, holder and item then
 * go to a HandleCallBack, which binds them. Holder fields are matched to views by field name
 * against id resource names, so the holder class and the layout must agree on those names.
 */
package com.jalsatra.news.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.List;

/**
 * 通用列表适配器：每行用 layoutId 布局，按 holderClass 的字段名（即控件的 id 名）
 * 反射填好 holder，再交给 HandleCallBack 去绑定数据。
 */
public class CommonAdapter extends BaseAdapter {

    /** 每一行的数据绑定，holder 是 holderClass 的实例，item 是该行的数据 */
    public interface HandleCallBack {
        void handle(int position, View convertView, ViewGroup parent, Object holder, Object item);
    }

    private Context mContext;
    private List<?> mList;
    private int mLayoutId;
    private Class<?> mHolderClass;
    private HandleCallBack mHandleCallBack;

    public CommonAdapter(Context context, List<?> list, int layoutId, Class<?> holderClass, HandleCallBack handleCallBack) {
        this.mContext = context;
        this.mList = list;
        this.mLayoutId = layoutId;
        this.mHolderClass = holderClass;
        this.mHandleCallBack = handleCallBack;
    }

    @Override
    public int getCount() {
        // A null list shows as empty, so getItem and getView are never reached for it.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Object holder;
        // Reflection runs only for freshly inflated rows; recycled rows reuse the holder stored in
        // their tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(mLayoutId, parent, false);
            holder = createHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = convertView.getTag();
        }
        // Without a callback, rows are returned unbound.
        if (mHandleCallBack != null) {
            mHandleCallBack.handle(position, convertView, parent, holder, getItem(position));
        }
        return convertView;
    }

    /** 新建 holder，字段名对应布局里同名 id 的控件 */
    private Object createHolder(View convertView) {
        try {
            // Needs a no-argument constructor; a non-static inner holder class has none and ends
            // in the IllegalStateException below.
            Constructor<?> constructor = mHolderClass.getDeclaredConstructor();
            constructor.setAccessible(true);
            Object holder = constructor.newInstance();
            for (Field field : mHolderClass.getDeclaredFields()) {
                // Static fields and fields that are not Views are left untouched.
                if (Modifier.isStatic(field.getModifiers()) || !View.class.isAssignableFrom(field.getType())) {
                    continue;
                }
                // Example: a field TextView tvTitle gets convertView.findViewById(R.id.tvTitle); a
                // name with no matching id gives 0 here and the field stays null.
                int id = mContext.getResources().getIdentifier(field.getName(), "id", mContext.getPackageName());
                if (id == 0) {
                    continue;
                }
                field.setAccessible(true);
                field.set(holder, convertView.findViewById(id));
            }
            return holder;
        } catch (Exception e) {
            // Any reflection failure becomes an unchecked exception that names the holder class
            // and keeps the cause.
            throw new IllegalStateException("holder " + mHolderClass.getName() + " cannot be filled", e);
        }
    }
}
