// Stand-in for iTools' pay SDK: the notice that its pay view closed.
package cn.itools.paysdk;

public interface OnClosePayViewListener {
	void onClose();
}
