/*
 * Shows one page of the Annie container in a BulletContainerView. The URI comes from the
 * activity's schema. When the fragment has a relative_path argument, that value replaces the
 * start_page query value. The root fragment has no arguments and loads the schema unchanged.
 * pushSubPage stacks a new instance by hiding this one and adding the child with a back stack
 * entry.
 */
package com.bytedance.annie.pro.ui

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.bytedance.android.anniex.R
import com.bytedance.annie.pro.uri.UriUtils.replaceQueryParameter
import com.bytedance.ies.bullet.core.container.IBulletContainer
import com.bytedance.ies.bullet.ui.common.BulletContainerView

class AnnieProFragment: Fragment() {

    private var cardView: BulletContainerView? = null
    private var relativePath: String? = null

    companion object {}

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        //获取arguments.相对路径
        relativePath = arguments?.getString("relative_path")
        //拼接路径 annieschema + relative_path
        val schemaStr = (this.activity as AnnieProActivity).schema
        var realUri = Uri.parse(schemaStr)
        relativePath?.let {
            realUri = realUri.replaceQueryParameter("start_page", it)
        }
        //加载到fragment
        //loadUri
        val view = inflater.inflate(R.layout.layout_annie_pro, null)
        cardView = view?.findViewById<BulletContainerView>(R.id.annie_pro_frag_view)
        cardView?.loadUri(realUri, null, null, null)
        return view
    }

    fun pushSubPage(relativePath: String) {

        // Animations set on the transaction apply to the hide and add calls that follow.
        val transaction = this.activity?.supportFragmentManager?.beginTransaction()
        //动画
        transaction?.setCustomAnimations(R.anim.anim_x_100_to_0, R.anim.anim_x_0_to_m100,
            R.anim.anim_x_m100_to_0, R.anim.anim_x_0_to_100)

        this.let {
            // Hiding rather than removing keeps this fragment's view and loaded page. Popping the
            // back stack entry shows it again.
            transaction?.hide(it)
        }
        val targetFragment = AnnieProFragment().apply {
            arguments = Bundle().apply {
                putString("relative_path", relativePath)
            }
        }
        transaction?.add(R.id.annie_pro_fragment_container, targetFragment)
            ?.addToBackStack(null)

        transaction?.commit()
    }

}
