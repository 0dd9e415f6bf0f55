package compat;

import android.app.RemoteInput;
import android.os.Build;
import android.os.Bundle;

import java.util.Iterator;
import java.util.Set;

/**
 * Plain holder of RemoteInput settings, converted to a platform RemoteInput on demand.
 */
public final class RemoteInputSpec {
  public boolean allowFreeFormInput;
  
  public Set<String> allowedDataTypes;
  
  public CharSequence[] choices;
  
  public int editChoicesMode;
  
  public Bundle extras;
  
  public CharSequence label;
  
  public String resultKey;
  
  /**
   * A null spec throws NullPointerException. Data types and edit-choices mode are applied only
   * where the platform supports them, and are otherwise ignored.
   */
  public static RemoteInput toRemoteInput(RemoteInputSpec paramRemoteInputSpec) {
    RemoteInput.Builder builder = (new RemoteInput.Builder(paramRemoteInputSpec.getResultKey())).setLabel(paramRemoteInputSpec.getLabel()).setChoices(paramRemoteInputSpec.getChoices()).setAllowFreeFormInput(paramRemoteInputSpec.getAllowFreeFormInput()).addExtras(paramRemoteInputSpec.getExtras());
    // setAllowDataType exists from API 26.
    if (Build.VERSION.SDK_INT >= 26) {
      Set<String> set = paramRemoteInputSpec.getAllowedDataTypes();
      if (set != null) {
        Iterator<String> iterator = set.iterator();
        while (iterator.hasNext())
          builder.setAllowDataType(iterator.next(), true); 
      } 
    } 
    // setEditChoicesBeforeSending exists from API 29.
    if (Build.VERSION.SDK_INT >= 29)
      builder.setEditChoicesBeforeSending(paramRemoteInputSpec.getEditChoicesMode()); 
    return builder.build();
  }
  
  /**
   * Null gives null and an empty array gives an empty array; a null element throws
   * NullPointerException.
   */
  public static RemoteInput[] toRemoteInputs(RemoteInputSpec[] paramArrayOfRemoteInputSpec) {
    if (paramArrayOfRemoteInputSpec == null)
      return null; 
    RemoteInput[] arrayOfRemoteInput = new RemoteInput[paramArrayOfRemoteInputSpec.length];
    for (int i = 0; i < paramArrayOfRemoteInputSpec.length; i++)
      arrayOfRemoteInput[i] = toRemoteInput(paramArrayOfRemoteInputSpec[i]); 
    return arrayOfRemoteInput;
  }
  
  public boolean getAllowFreeFormInput() {
    return this.allowFreeFormInput;
  }
  
  public Set<String> getAllowedDataTypes() {
    return this.allowedDataTypes;
  }
  
  public CharSequence[] getChoices() {
    return this.choices;
  }
  
  public int getEditChoicesMode() {
    return this.editChoicesMode;
  }
  
  public Bundle getExtras() {
    return this.extras;
  }
  
  public CharSequence getLabel() {
    return this.label;
  }
  
  public String getResultKey() {
    return this.resultKey;
  }
  
  /**
   * True only with no free-form input, no choices (null or empty), and at least one allowed data
   * type.
   */
  public boolean isDataOnly() {
    return (!getAllowFreeFormInput() && (getChoices() == null || (getChoices()).length == 0) && getAllowedDataTypes() != null && !getAllowedDataTypes().isEmpty());
  }
}
