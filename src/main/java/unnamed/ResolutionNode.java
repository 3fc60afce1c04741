/*
 * A node in a dependency graph that resolves to an int once its dependencies are known. When every
 * node in dependencies is resolved and exactly one of them is not a DeferredCallbackHolder, the
 * node takes that dependency's value plus an offset. When a parent is set, the offset is
 * multiplier times the parent's value. Resolving notifies each entry in dependents.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

public class ResolutionNode implements DeferredCallback {
  /**
   * Callbacks notified by resolve once this node gets a value.
   */
  public final ArrayList dependents;
  public final GraphNode graph;
  public int offset;
  public int resolvedValue;
  public boolean resolved;
  public DeferredCallbackHolder parent;
  public boolean skipResolve;
  /**
   * Nodes that must all be resolved before onDependencyResolved does any work.
   */
  public final ArrayList dependencies;
  public GraphNode target;
  public boolean resolving;
  public int type;
  public int multiplier;

  public ResolutionNode(GraphNode nodeReference) {
    this.graph = nodeReference;
    this.target = null;
    this.skipResolve = false;
    this.resolving = false;
    this.type = 1;
    this.multiplier = 1;
    this.parent = null;
    this.resolved = false;
    this.dependents = new ArrayList();
    this.dependencies = new ArrayList();
  }

  @Override
  public final void onDependencyResolved(DeferredCallback resolutionNode) {
    Iterator it = dependencies.iterator();
    while (it.hasNext()) {
      if (!((ResolutionNode) it.next()).resolved) {
        return;
      }
    }

    resolving = true;
    if (target != null) {
      target.onDependencyResolved(this);
    }
    if (skipResolve) {
      graph.onDependencyResolved(this);
      return;
    }
    it = dependencies.iterator();
    int i = 0;
    ResolutionNode resolutionNodeSingle = null;
    while (it.hasNext()) {
      ResolutionNode element = (ResolutionNode) it.next();
      // DeferredCallbackHolder dependencies are left out of the count, so only other dependencies
      // decide whether there is exactly one source value.
      if (element instanceof DeferredCallbackHolder) {
        continue;
      }
      ++i;
      resolutionNodeSingle = element;
    }
    if (resolutionNodeSingle != null && i == 1 && resolutionNodeSingle.resolved) {
      if (parent != null) {
        if (!parent.resolved) {
          return;
        }
        offset = multiplier * parent.resolvedValue;
        resolve(resolutionNodeSingle.resolvedValue + offset);
      } else {
        resolve(resolutionNodeSingle.resolvedValue + offset);
      }
    }
    if (target != null) {
      target.onDependencyResolved(this);
    }
  }

  /**
   * A dependent added after this node has resolved is notified at once, so it does not wait for a
   * resolve that will never come.
   */
  public final void addDependent(GraphNode resolutionNode) {
    dependents.add(resolutionNode);
    if (resolved) {
      resolutionNode.onDependencyResolved(resolutionNode);
    }
  }

  /**
   * Only links and resolution flags are cleared. offset, type, multiplier, parent and target
   * survive.
   */
  public final void reset() {
    dependencies.clear();
    dependents.clear();
    resolved = false;
    resolvedValue = 0;
    resolving = false;
    skipResolve = false;
  }

  /**
   * A node resolves once. Later calls are ignored until reset clears resolved.
   */
  public void resolve(int value) {
    if (resolved) {
      return;
    }
    this.resolved = true;
    this.resolvedValue = value;
    Iterator it = dependents.iterator();
    while (it.hasNext()) {
      DeferredCallback callback = (DeferredCallback) it.next();
      callback.onDependencyResolved(callback);
    }
  }

  @Override
  public final String toString() {
    String string = new StringBuilder().append(graph.widget.debugName).append(":").append(Strings.typeName(type)).append("(").append(resolved ? (Object) Integer.valueOf(resolvedValue) : "unresolved").append(") <t=").append(dependencies.size()).append(":d=").append(dependents.size()).append(">").toString();
    return string;
  }
}
