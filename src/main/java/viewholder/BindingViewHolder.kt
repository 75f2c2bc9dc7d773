package viewholder

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.c2.mobile.runtime.base.C2ViewTypeHolder

/**
 * C2SimpleViewController's view holder: the item's binding and the type holder that made it.
 */
class BindingViewHolder<T, VB : ViewBinding>(val binding: VB, val typeHolder: C2ViewTypeHolder<T, *>) :
    RecyclerView.ViewHolder(binding.root)
