package com.hb.common.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

/** View model of the MVVM base screens; M is the screen's model. */
public class BaseViewModel<M> extends AndroidViewModel {

    public BaseViewModel(@NonNull Application application) {
        super(application);
    }
}
