// Stands in for the AppBrain SDK's result callback (cmn.Callback).
package cmn;

public interface Callback {
  void onResult(Object result);
}
