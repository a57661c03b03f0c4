/*
 * Declares access to one node's layout. It has setters for its bounds, size, location, parent edge
 * and child edge. It has getters for its level, topology, the spacing on each side and its size
 * values. It also has getters for points and distances worked out from an x and a y.
 */
package org.priledor.tree;

import app.geom.Point;
import app.reflect.Edge;
import app.reflect.NodeList2;

interface LayoutAccess {
	public void setLeftBound(double value);
	
	public void setRightBound(double value);
	
	public void setTopBound(double value);
	
	public void setBottomBound(double value);
	
	public void setWidth(double value);
	
	public void setHeight(double value);
	
	public void setX(double value);
	
	public void setY(double value);
	
	public int getLevel();
	
	public void setParent(Edge edge);
	
	public void setChild(Edge edge);
	
	public NodeList2 getTopology();
	
	public double getLeftSpacing();
	
	public double getRightSpacing();
	
	public double getTopSpacing();
	
	public double getBottomSpacing();
	
	public double getWidthValue();
	
	public double getHeightValue();
	
	public Point getCenter(double x, double y);
	
	public Point getOffset(double x, double y);
	
	public double getDistance(double x, double y);
	
	public double getSpan(double x, double y);
}
