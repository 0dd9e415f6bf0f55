/*
 * Plain holder of RemoteInput settings: result key, label, choices, free-form flag, extras,
 * allowed data types and edit-choices mode. It converts to platform RemoteInput objects.
 * toRemoteInput reads the public fields through their getters and applies only the settings that
 * the running API level supports.
 */
package compat;

import android.app.RemoteInput;
import android.os.Build;
import android.os.Bundle;

import java.util.Iterator;
import java.util.Set;

public final class RemoteInputSpec {
  public boolean allowFreeFormInput;
  
  public Set<String> allowedDataTypes;
  
  public CharSequence[] choices;
  
  public int editChoicesMode;
  
  public Bundle extras;
  
  public CharSequence label;
  
  public String resultKey;
  
  /**
   * Key, label, choices, free-form flag and extras are applied on every version. Allowed data
   * types need O or later, and the edit-choices mode needs Q or later. On older releases those
   * values are dropped without error.
   */
  public static RemoteInput toRemoteInput(RemoteInputSpec spec) {
    RemoteInput.Builder builder = new RemoteInput.Builder(spec.getResultKey()).setLabel(spec.getLabel()).setChoices(spec.getChoices()).setAllowFreeFormInput(spec.getAllowFreeFormInput()).addExtras(spec.getExtras());
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      Set<String> dataTypes = spec.getAllowedDataTypes();
      // A null set adds no data types. Otherwise each type in the set is enabled on the builder.
      if (dataTypes != null) {
        Iterator<String> iterator = dataTypes.iterator();
        while (iterator.hasNext())
          builder.setAllowDataType(iterator.next(), true); 
      } 
    } 
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
      builder.setEditChoicesBeforeSending(spec.getEditChoicesMode()); 
    return builder.build();
  }
  
  /**
   * Returns null for a null array. Otherwise it converts element by element and keeps the order. A
   * null element fails in toRemoteInput when spec is dereferenced.
   */
  public static RemoteInput[] toRemoteInputs(RemoteInputSpec[] specs) {
    if (specs == null)
      return null; 
    RemoteInput[] remoteInputs = new RemoteInput[specs.length];
    for (int i = 0; i < specs.length; i++)
      remoteInputs[i] = toRemoteInput(specs[i]); 
    return remoteInputs;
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
   * True only when free-form input is off, there are no choices (null or empty) and at least one
   * data type is allowed. For example, allowFreeFormInput false, choices null and types
   * {"image/png"} gives true; adding one choice makes it false.
   */
  public boolean isDataOnly() {
    return (!getAllowFreeFormInput() && (getChoices() == null || getChoices().length == 0) && getAllowedDataTypes() != null && !getAllowedDataTypes().isEmpty());
  }
}
