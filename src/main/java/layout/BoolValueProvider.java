/*
 * Answers getBool by translating the key through the outer stage's mapping and asking its
 * delegate, using the key itself when it has no mapping.
 */
package layout;

import app.util.ProviderAdapter;

class BoolValueProvider extends ProviderAdapter {
  private final DelegatingStage outer;

  BoolValueProvider(final DelegatingStage outer) {
    this.outer = outer;
  }

  public boolean getBool(final Object o) {
    final Object subject = DelegatingStage.mapping(outer).get(o);
    return subject != null
        ? DelegatingStage.delegate(outer).getBool(subject)
        : DelegatingStage.delegate(outer).getBool(o);
  }
}
