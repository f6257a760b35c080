package com.dalratia.cognise_new.vm;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import wallet.WalletRepository;

public final class EthereumFlowViewModel extends ViewModel {
   public final WalletRepository repository;
   public final String contractAddress;
   public String inputText;
   public final MutableLiveData loading;

   public EthereumFlowViewModel(WalletRepository repository) {
      this.repository = repository;
      this.contractAddress = "0x55fBA74abfDd438aBf548dfef7e7575aCe0D8E5b";
      // Begins as an empty string rather than null.
      this.inputText = "";
      // Starts as FALSE rather than empty, so observers get a definite value before any work
      // begins.
      this.loading = new MutableLiveData(Boolean.FALSE);
   }
}
