// Stand-in for the ads SDK's reward listener: called when the user has earned the reward of a rewarded ad.
package m3;

public interface ObservableProvider {
    void onRemoveAdsPurchased();
}
