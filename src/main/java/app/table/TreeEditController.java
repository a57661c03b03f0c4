package app.table;

import java.applet.Applet;
import java.awt.Component;
import java.awt.KeyboardFocusManager;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.awt.geom.AffineTransform;
import java.beans.PropertyChangeListener;
import java.util.EventObject;

import app.reflect.Node2;
import app.reflect.NodeMap;
import app.reflect.ValueMap;
import javax.swing.JComponent;
import javax.swing.SwingUtilities;
import javax.swing.event.CellEditorListener;

/**
 * A tool that edits node values with a cell editor placed over the node.
 * 
 * <p>
 * The editor of a node is taken from the node map given at construction. By default, an edit
 * starts on a double click on an editable node; override {@link #isEditTrigger(MouseEvent)} to
 * change that. The initial value is taken from {@link #getValue(Node2)}, and a committed value is
 * written back through {@link #setValue(Node2, Object)}.
 * 
 * <p>
 * While editing, a press outside the edited node, or a focus change to another part of the
 * canvas window, ends the edit.
 */
public class TreeEditController extends ToolBase
{
	private final NodeMap editorMap;
	private final ValueMap valueMap;
	private NodeCellEditor activeEditor;
	private CellEditorListener cellEditorListener;
	private NodeView editingItem;

	private MouseRouter editorMouseHandler;
	private JComponent editorComponent;
	private EditorLayer editorLayer;

	/* Watches the permanent focus owner so that the edit ends when focus leaves the editor. */
	private PropertyChangeListener focusListener;

	
	/**
	 * Create a controller for  editing node values. The initial value used by the controller
	 * needs to be provided by a value map.
	 * 
	 * @param values the value map providing the original values
	 * @param editors the node cell editor for the values
	 */
	public TreeEditController(NodeCellEditor editors, ValueMap values)
	{
		this(app.util.Adapters.adapt(editors), values);
	}
	
	/**
	 * Create a controller for  editing node values. The initial value used by the controller
	 * needs to be provided by a value map.
	 * 
	 * @param values the value map providing the original values
	 * @param editors the node map providing the cell editor for the values
	 */
	public TreeEditController(NodeMap editors, ValueMap values)
	{
		this.editorMap = editors;
		this.valueMap = values;
		cellEditorListener = new EditorListener(this);
	}

	/**
	 * Start editing a node with the specified event responsible for the edit. The latter 
	 * parameter is used to check whether the editor supports editing by the calling trigger
	 * (for instance, a specific mouse event). The behavior of the method is as follows:
	 * <ul>
	 *  <li> If the node does not provide a cell editor retrievable through {@link #getEditor(Node2)},
	 *      the method returns <code>false</code>.
	 *  <li> If an edit is running and cannot be stopped, the method returns <code>false</code>.
	 *  <li> Otherwise the edit starts if the event is <code>null</code> or accepted by the editor.
	 *  </ul>
	 *  
	 *  @param node the node to edit
	 *  @param evt the triggering event (may be <code>null</code>)
	 *  @return <code>true</code> if the edit was initiated
	 */
	public boolean editNode(Node2 node, EventObject evt)
	{
		if (!hasEditor(node))
			return false;

		if (isEditing() && !stopEditing())
			return false;

		NodeView labelledEdge = getContext().getLabelledEdge(node);
		NodeCellEditor editor = getEditor(node);
		if(editor==null) return false;
		
		if (evt == null || editor.isCellEditable(evt))
		{
			startEditing(labelledEdge, editor);
			if (evt instanceof MouseEvent &&
				  ((MouseEvent)evt).getID() == MouseEvent.MOUSE_CLICKED &&
				  editorMouseHandler != null &&
					isEditing())
			{
				editorMouseHandler.mouseClicked((MouseEvent)evt);
			}
			return true;
		}
		else
			return false;
	}

	/**
	 * Check whether the node obtains a cell editor.
	 * @param node the node to check
	 * @return <code>true</code> if the node provides an editor retrievable through {@link #getEditor(Node2)}
	 */
	public boolean hasEditor(Node2 node)
	{
		return getEditor(node) != null;
	}
	
	private void handleMouseEvent(MouseEvent evt) 
	{
		/* If we do not edit, we try to initiate a new edit on an edit trigger and return. */
		if(!isEditing())
		{
			if(!isEditTrigger(evt)) return;

			HitInfo info = hitTest(evt);
			if(info.getNode()==null) return;
			this.editNode(info.getNode(),evt);
			return;
		}
				
		/*
		 * While editing, the edit ends if focus has moved to another part of the canvas
		 * window, or if a press hits anything but the edited node.
		 */
		checkFocusTarget(KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner());
		
		if(isEditing() && evt.getID()==MouseEvent.MOUSE_PRESSED)
		{
			Node2 node = hitTest(evt).getNode();
			if((node==null || node!=editingItem.getNode()))
			{
				if(!stopEditing()) cancelEditing();
			}				
		}	
	}

	/**
	 * Return the value to be edited. By default, this is the value stored for the node in the
	 * value map given at construction. You may override the method to compute the
	 * value more intelligently, for instance based on an attribute.
	 * 
	 * @param node the node to edit
	 * @return the value to be handed over to the editor
	 */
	public Object getValue(Node2 node)
	{
		return valueMap.get(node);
	}
	
	/**
	 * Update the value of an edited node. The value of the node is updated in the value map
	 * given at construction, but no other measure is taken.
	 * Thus, this method is not for registering
	 * undo operations or any other modifications exceeding changes to the map itself. 
	 */
	public void setValue(Node2 node, Object value)
	{
		valueMap.put(node, value);
	}
	
	protected boolean isEditTrigger(MouseEvent evt)
	{
		return evt.getID()==MouseEvent.MOUSE_CLICKED && evt.getClickCount()==2;
	}

	/**
	 * Get the currently valid editor of a node. This method returns the editor provided
	 * by the node map given at construction time. If the node does not have a valid editor
	 * associated, the method returns <code>null</code>. 
	 * @param node the node to check
	 * @return the editor to use for the node, or <code>null</code> if the node is not editable.
	 */
	public NodeCellEditor getEditor(Node2 node)
	{
		Object cellEditor = editorMap!=null? editorMap.get(node):null;
		return cellEditor instanceof NodeCellEditor?
			(NodeCellEditor) cellEditor:
			null;
	}

	/**
	 * Check whether an edit is currently ongoing.
	 * @return <code>true</code> if the controller is currently editing a cell
	 */
	public boolean isEditing()
	{
		return activeEditor!=null;
	}

	public void startEditing(NodeView labelledEdge, NodeCellEditor editor)
	{
		if(isEditing() && !stopEditing()) cancelEditing();
		if(!isEditing())
		{
			activeEditor = editor;
			editingItem = labelledEdge;
			editor.addCellEditorListener(cellEditorListener);
			installEditorComponent(editor.getNodeCellEditorComponent(canvas, labelledEdge, getValue(labelledEdge.getNode()),
				labelledEdge.isSelected()), labelledEdge);
		}
	}

	/**
	 * Return the currently active editor. 
	 * @return the active editor, or <code>null</code>
	 */
	public NodeCellEditor getActiveEditor()
	{
		return activeEditor;
	}
	
	/**
	 * Get the node which is currently being edited. This value can be modified by sublasses by
	 * modifying the value in {@link #startEditing(NodeView, NodeCellEditor)}.
	 * @return the edited node or <code>null</code>
	 */
	public Node2 getEditingNode()
	{
		return isEditing()? editingItem.getNode():null;
	}
	
	public void cancelEditing()
	{
		if(activeEditor!=null) activeEditor.cancelCellEditing();
	}
	
	public boolean stopEditing()
	{
		if(activeEditor!=null) return activeEditor.stopCellEditing();
		else return true;
	}

	protected void removeEditor()
	{
		if (activeEditor != null)
		{
			activeEditor.removeCellEditorListener(cellEditorListener);
			uninstallEditorComponent();
			activeEditor = null;
			reactivateParent();
		}
	}
	
	/**
	 * Commit a cell editor.
	 */
	protected void commitEditing()
	{
		if (activeEditor != null)
		{
			Object newValue = activeEditor.getCellEditorValue();
			setValue(editingItem.getNode(), newValue);
			activeEditor.removeCellEditorListener(cellEditorListener);
			uninstallEditorComponent();
			activeEditor = null;
			reactivateParent();
		}
	}

	/**
	 * Mouse-move handler. Forwards the event to the editor's mouse handler while editing.
	 */
	public void mouseMoved(MouseEvent evt)
	{
		if(editorMouseHandler!=null) editorMouseHandler.mouseMoved(evt);
	}

	private void checkFocusLoss(MouseEvent evt)
	{
		if(evt.getID()==MouseEvent.MOUSE_PRESSED)
		{
			/*
			 * A press on anything but the edited node ends the edit.
			 */
			Node2 node = hitTest(evt).getNode();
			if((node==null || node!=editingItem.getNode()))
			{
				if(!stopEditing()) cancelEditing();
			}				
		}	
	}

	
	/**
	 * Mouse-release handler. Forwards the event to the editor while editing, otherwise
	 * checks whether an edit should start.
	 */
	public void mouseReleased(MouseEvent evt)
	{
		if(editorMouseHandler!=null)
		{
			editorMouseHandler.mouseReleased(evt);
			checkFocusLoss(evt);
		}
		else handleMouseEvent(evt);
	}

	/**
	 * Mouse-drag handler. Forwards the event to the editor while editing, otherwise
	 * checks whether an edit should start.
	 */
	public void mouseDragged(MouseEvent evt)
	{
		if(editorMouseHandler!=null)
		{
			editorMouseHandler.mouseDragged(evt);
			checkFocusLoss(evt);
		}
		else handleMouseEvent(evt);
	}

	/**
	 * Mouse-press handler. Forwards the event to the editor while editing, otherwise
	 * checks whether an edit should start.
	 */
	public void mousePressed(MouseEvent evt)
	{
		if(editorMouseHandler!=null)
		{
			editorMouseHandler.mousePressed(evt);
			checkFocusLoss(evt);
		}
		else handleMouseEvent(evt);
	}

	/**
	 * Mouse-click handler. Forwards the event to the editor while editing, otherwise
	 * checks whether an edit should start.
	 */
	public void mouseClicked(MouseEvent evt)
	{
		if(editorMouseHandler!=null)
		{
			editorMouseHandler.mouseClicked(evt);
			checkFocusLoss(evt);
		}
		else handleMouseEvent(evt);
	}
	
	protected void installEditorComponent(JComponent editor, NodeView labelledEdge)
	{
	  if(editor.getNextFocusableComponent()==null)
	  	editor.setNextFocusableComponent(canvas.getComponent());
	  canvas.getOverlay().add(editor);
	  editorComponent = editor;
	  
		MouseRouter handler = new MouseRouter();
		registerHandler(handler,null,null,null);  
		editorMouseHandler = handler;
		
		AffineTransform tx = AffineTransform.getTranslateInstance(labelledEdge.getX(),
			labelledEdge.getY());
		handler.attach(editor,tx);

    /* 
		 * The editor is sized to the bounds of the node.
		 */ 
		editor.setBounds(0,0,(int)labelledEdge.getWidth(),(int)labelledEdge.getHeight());
	  editorLayer = new EditorLayer(canvas, editor, tx);
	  canvas.addLayer(editorLayer);

	  editor.validate();
	  editor.requestFocusInWindow();
	  editor.repaint();
	  if(focusListener==null)
	  {
			KeyboardFocusManager kfm = KeyboardFocusManager.getCurrentKeyboardFocusManager();
			focusListener = new FocusWatcher(this,kfm);
			kfm.addPropertyChangeListener("permanentFocusOwner",focusListener);	  	
	  }
	}

	protected void uninstallEditorComponent()
	{
	  if(focusListener!=null)
	  {
			KeyboardFocusManager kfm = KeyboardFocusManager.getCurrentKeyboardFocusManager();
			kfm.removePropertyChangeListener("permanentFocusOwner",focusListener);	  	
			focusListener = null;
	  }
	  if(editorComponent!=null)
	  {
	  	editorMouseHandler.reactivateParent();
		  canvas.getOverlay().remove(editorComponent);
		  canvas.removeLayer(editorLayer);
		  canvas.getComponent().repaint();
		  editorMouseHandler = null;
	  }
	  editorComponent = null;
	}

	private void checkFocusTarget(Component focus)
	{
		if(!isEditing()) return;

		Component cmp = focus;
		while(cmp!=null)
		{
			if(cmp==canvas.getOverlay()) break;
			else if(cmp instanceof Window || 
				cmp instanceof Applet && cmp.getParent()==null)
			{
				if(cmp == SwingUtilities.getRoot(canvas))
				{
					if(stopEditing()) break;
					else cancelEditing();
				}
				else break;
			}
			cmp = cmp.getParent();
		}
	}

	static void focusCheck(TreeEditController controller, Component owner)
	{
		controller.checkFocusTarget(owner);
	}
}
