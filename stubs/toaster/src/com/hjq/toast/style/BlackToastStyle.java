/* Stand-in for Toaster's black toast style (see com.hjq.toast.Toaster): Android's own toast look. */
package com.hjq.toast.style;

public class BlackToastStyle {
}
