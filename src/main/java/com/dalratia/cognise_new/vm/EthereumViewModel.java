package com.dalratia.cognise_new.vm;

import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.j0_2;

import data.MediatorFunction;

import wallet.EthereumState;

import observers.ObserverAdapter;

public final class EthereumViewModel extends ViewModel {
   public EthereumViewModel(EthereumState state) {
      MediatorLiveData mediator = new MediatorLiveData();
      MutableLiveData source = state.liveData;
      MediatorFunction function = new MediatorFunction(mediator, 14);
      ObserverAdapter observer = new ObserverAdapter(13, function);
      // registers the state's live data as a source of the mediator
      if (source == null) {
         throw new NullPointerException("source cannot be null");
      }
      j0_2 entry = new j0_2(source, observer);
      // Returns the entry already held for this source, or null when this one was stored.
      j0_2 existing = mediator.l.b(source, entry);
      // Adding the same source again is allowed only with the same observer; a different observer
      // for it is rejected.
      if (existing != null && existing.b != observer) {
         throw new IllegalArgumentException("This source was already added with the different observer");
      }
      // A new entry is started right away only when mediator.c is positive. A repeat registration
      // or a zero count starts nothing here.
      if (existing == null && mediator.c > 0) {
         entry.a();
      }
   }
}
