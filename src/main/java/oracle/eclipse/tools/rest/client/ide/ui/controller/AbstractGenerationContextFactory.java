package oracle.eclipse.tools.rest.client.ide.ui.controller;

import java.sql.Timestamp;
import java.util.Date;
import java.util.List;

import oracle.eclipse.tools.common.services.appgen.generators.IGenerationContextFactory;
import oracle.eclipse.tools.common.services.appgen.generators.IGenerationParticipant;

public abstract class AbstractGenerationContextFactory implements IGenerationContextFactory
{
  private final GenerationModel _generationModel;
  
  public AbstractGenerationContextFactory(
    final GenerationModel generationModel)
  {
    _generationModel = generationModel;
    init();
  }

  protected void init()
  {
     // Set the ID once so it is stored in the model
     _generationModel.setDesignTimeId(getDesignTimeId());
  }
  
  protected GenerationModel getRESTObjectGeneratorModel()
  {
    return _generationModel;
  }
  
  /**
   * Get designTimeId built from the current time
   * 
   * @return the current timestamp as a string
   */
  protected static String getDesignTimeId()
  {
    Date date = new Date();
    Timestamp tStamp = new Timestamp(date.getTime());
    return tStamp.toString();
  }

  public List<IGenerationParticipant> getGenerationParticipants()
  {
    return null;
  }

}
